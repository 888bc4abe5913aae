/*
 * Checks that OGPush_2 schedules local notifications through AlarmManager and posts them when an
 * alarm fires, with defaults for missing fields, id reuse, cancel and clear. Alarms are fired by
 * hand, and each call also logs to Unity as a JniCallback message carrying a JSON Log entry.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

public class OGPushTest extends UnityTest {
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager shown() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private List<Notification> notifications() {
        return shown().getAllNotifications();
    }

    /**
     * Looks up a posted notification by its id; the first push gets id 1 and the next id 2.
     */
    private String title(int notificationId) {
        return shown().getNotification(notificationId).extras.getString(Notification.EXTRA_TITLE);
    }

    private void fireNextAlarm() {
        // Needs at least one scheduled alarm. The looper is idled so the work started by the alarm
        // runs and posts the notification before any assertion.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
    }

    /** The next alarm falls delayMs after the push was asked for, between before and now. */
    private void assertDelay(long before, long delayMs) {
        // The exact request time lies between before and now, so the trigger is checked against
        // both bounds; with before 1000 and a 2500 ms delay it must fall between 3500 and now plus
        // 2500.
        long trigger = alarms().peekNextScheduledAlarm().triggerAtTime;
        assertTrue(trigger >= before + delayMs && trigger <= System.currentTimeMillis() + delayMs);
    }

    private static String log(String text) throws Exception {
        // Builds the JSON that OGPush_2 sends as a log line: methodName Log, with the text after
        // the "[OGPush] Android " prefix.
        return new JSONObject().put("methodName", "Log").put("data", "[OGPush] Android " + text).toString();
    }

    @Test
    public void aScheduledPushIsPostedWhenItsAlarmFires() throws Exception {
        // A delay of 2.5 seconds must yield an alarm 2500 ms ahead.
        String params = "{\"title\":\"Energy\",\"message\":\"Full again\",\"delayTimeInSeconds\":2.5}";
        long before = System.currentTimeMillis();
        new OGPush_2().ShowLocalPushAfter(params);

        assertEquals(1, alarms().getScheduledAlarms().size());
        assertDelay(before, 2500);
        // Before Init, the log goes to the ~OGPush object, and the first message echoes the params
        // unchanged.
        assertEquals("~OGPush JniCallback " + log("ShowLocalPushAfter params: " + params), UnityPlayer.messages.get(0));

        fireNextAlarm();
        Notification notification = notifications().get(0);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full again", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is the app_icon drawable of the game's own package.
        assertEquals(activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()),
                notification.getSmallIcon().getResId());
        // Tapping the notification opens UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void missingFieldsKeepTheirDefaults() throws Exception {
        OGPush_2 push = new OGPush_2();
        long before = System.currentTimeMillis();
        push.ShowLocalPushAfter("{\"message\":\"Come back\"}");
        push.ShowLocalPushAfter("not json");

        // With no delayTimeInSeconds, the push is scheduled 5000 ms ahead.
        assertDelay(before, 5000);
        fireNextAlarm();
        fireNextAlarm();
        // A missing title takes the message; bad JSON leaves both as a single space.
        assertEquals("Come back", title(1));
        assertEquals(" ", title(2));
    }

    @Test
    public void aNewInstanceReusingAPendingIdShowsItsOwnPush() {
        // Both new instances use id 1, and firing shows only the later push under that id.
        new OGPush_2().ShowLocalPushAfter("{\"message\":\"Old\"}");
        new OGPush_2().ShowLocalPushAfter("{\"message\":\"New\"}");

        fireNextAlarm();
        assertEquals("New", title(1));
    }

    @Test
    public void initSendsTheLogsToTheNamedObject() throws Exception {
        OGPush_2 push = new OGPush_2();
        // Init sets the Unity object that later log messages are sent to, here PushMgr instead of
        // ~OGPush.
        push.Init("{\"unityObjectName\":\"PushMgr\"}");
        push.ClearnPush("");
        assertEquals("PushMgr JniCallback " + log("Android ClearnPush"), UnityPlayer.messages.get(0));
    }

    private OGPush_2 oneShownOneScheduled() {
        OGPush_2 push = new OGPush_2();
        // Delays of 1 and 60 seconds make the first alarm the earlier one, so one firing leaves
        // one notification shown and one alarm pending.
        push.ShowLocalPushAfter("{\"message\":\"One\",\"delayTimeInSeconds\":1}");
        push.ShowLocalPushAfter("{\"message\":\"Two\",\"delayTimeInSeconds\":60}");
        fireNextAlarm();
        assertEquals(1, notifications().size());
        return push;
    }

    @Test
    public void cancelLocalPushLeavesNoAlarmAndNoNotification() {
        OGPush_2 push = oneShownOneScheduled();

        // Cancel removes both the pending alarm and the notification already shown.
        push.CancelLocalPush("");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void clearnPushRemovesShownNotificationsAndKeepsAlarms() {
        OGPush_2 push = oneShownOneScheduled();

        // ClearnPush removes only what is shown; the pending alarm still fires later.
        push.ClearnPush("");
        assertTrue(notifications().isEmpty());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
