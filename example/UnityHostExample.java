/*
 * The start: plays Unity's part for the plugin under Robolectric, which stands for the device.
 *
 *   mvn -q test -Dtest=UnityHostExample -Dcalls=example/calls.txt
 *
 * It starts UnityPlayerActivity, then reads the calls file, one call a line as class|method|arg|arg…
 * and keeps one instance per class, as a Unity script keeps its AndroidJavaObject. The device's and
 * player's part is press|positive, press|negative, press|back (on the dialog on screen) and
 * wait|SECONDS (that time passes and the alarms that fall due fire). After each line it prints
 * what the screen shows that it did not before.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The runner gives this class its simulated Android environment, and the single test method works
 * through the whole calls file in order, so state carries from one line to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Keyed by the class name exactly as written in the calls file. An instance is built on that
     * class's first call and reused by every later line naming it, so plugin state lasts between
     * calls.
     */
    private final Map<String, Object> instances = new HashMap<String, Object>();
    /**
     * Compares by identity, not equals, so each dialog, notification and layout-params object is
     * reported once, the first time it appears, even if another is equal to it.
     */
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private UnityPlayerActivity activity;

    @Test
    public void run() throws Exception {
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        // The file is read whole before any line runs; without -Dcalls the path falls back to
        // example/calls.txt, relative to the working directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // The '#' test is made on the untrimmed line, so only a '#' in the first column marks
            // a comment.
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // The -1 limit keeps trailing empty fields: "Cls|Method|" passes one empty-string
            // argument, while "Cls|Method" passes none. Press and wait lines need their second
            // field.
            String[] parts = line.split("\\|", -1);
            // A wait of 2.5 becomes 2500 ms; the cast drops any fraction of a millisecond.
            if (parts[0].equals("press")) press(parts[1]);
            else if (parts[0].equals("wait")) pass((long) (Double.parseDouble(parts[1]) * 1000));
            else call(parts);
            // Runs work posted to the main looper, such as click listeners, so showNews sees what
            // this line caused and not only on the next line.
            ShadowLooper.idleMainLooper();
            showNews();
        }
    }

    private void call(String[] parts) throws Exception {
        // Needs the fully qualified class name; an unknown name throws out of run and ends the
        // session.
        Class<?> type = Class.forName(parts[0]);
        // The public no-argument constructor runs even when the method called is static.
        if (!instances.containsKey(parts[0])) instances.put(parts[0], type.getConstructor().newInstance());
        String[] texts = Arrays.copyOfRange(parts, 2, parts.length);
        // getMethods includes inherited public methods and has no set order. Only name and
        // argument count are matched, so of two overloads with the same count, whichever comes
        // first is used.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(parts[1]) || method.getParameterCount() != texts.length) continue;
            Object[] args = new Object[texts.length];
            // Conversion happens outside the try, so a text that is not a valid int stops the
            // whole run instead of being printed.
            for (int i = 0; i < texts.length; i++) args[i] = convert(texts[i], method.getParameterTypes()[i]);
            try {
                Object result = method.invoke(instances.get(parts[0]), args);
                // Primitive results arrive boxed; a null result prints as "null".
                if (method.getReturnType() != void.class) System.out.println("  returns " + result);
            } catch (InvocationTargetException e) {
                // Only exceptions thrown inside the plugin method are caught here; the cause is
                // printed and the next line runs.
                System.out.println("  throws " + e.getCause());
            }
            return;
        }
        System.out.println("  no public method " + parts[1] + " with " + texts.length + " arguments");
    }

    /** An interface such as AndroidAdListener gets a listener that prints each callback, as Unity's proxy would. */
    private static Object convert(String text, final Class<?> type) {
        // Integer.parseInt rejects "2.5" or an empty text. Boolean.parseBoolean gives false for
        // anything but "true" in any case.
        if (type == int.class) return Integer.parseInt(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        // Any other parameter that is not an interface gets the raw text, which invoke accepts
        // only where a String fits.
        if (!type.isInterface()) return text;
        // For an interface the text is ignored. Each callback on the proxy prints itself and
        // returns null, which suits void callbacks.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // args is null for a callback without parameters, which then prints as
            // "Type.method()".
            String shown = args == null ? "" : Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "));
            System.out.println("  " + type.getSimpleName() + "." + method.getName() + "(" + shown + ")");
            return null;
        });
    }

    private static void press(String button) {
        // Only the most recently created alert is looked at; if it is no longer showing, an older
        // one still on screen is not pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back goes through onBackPressed, so the dialog's own cancel handling runs. Any word
        // other than positive or back, for example neutral, presses the negative button.
        if (dialog == null || !dialog.isShowing()) System.out.println("  no dialog on screen");
        else if (button.equals("back")) dialog.onBackPressed();
        else dialog.getButton(button.equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** Alarms are set on the wall clock, so the time really passes. */
    private void pass(long millis) throws InterruptedException {
        // Sleeping lets System.currentTimeMillis move on, and the due check below compares against
        // that clock.
        Thread.sleep(millis);
        // Advances the looper's clock by the same span, so delayed main-thread work runs too.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next;
        // Fires due alarms earliest first, so several alarms falling within one wait all fire,
        // while an alarm set for later stays scheduled.
        while ((next = alarms.peekNextScheduledAlarm()) != null && next.triggerAtTime <= System.currentTimeMillis()) {
            alarms.fireAlarm(next);
        }
    }

    private void showNews() {
        // Every dialog shown so far is listed each time; seen.add filters those already reported.
        // Dialogs that are not alerts are marked seen without being printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!seen.add(dialog) || !(dialog instanceof AlertDialog)) continue;
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder buttons = new StringBuilder();
            // Only these two buttons are checked, and hidden ones are left out, so a one-button
            // alert shows a single bracketed label after its title and message.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) buttons.append(" [").append(button.getText()).append("]");
            }
            System.out.println("  dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage() + buttons);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (!seen.add(notification)) continue;
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Intent started;
        // getNextStartedActivity removes each intent from the queue as it returns it, so every
        // started activity is printed once.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("  started activity: " + describe(started));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // Keyed by the layout params, not the view, so a view that gets new params, for
            // example with a new gravity, is reported again.
            if (!seen.add(view.getLayoutParams())) continue;
            int gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
            System.out.println("  view added: " + view.getClass().getName()
                    + " gravity " + (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY ? "none" : "0x" + Integer.toHexString(gravity)));
        }
    }

    /**
     * Appends each extra on its own indented line. Newlines inside values are escaped, so each
     * extra stays on one line.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras == null) return text.toString();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A nested Intent extra, such as the one a chooser carries, is described recursively
            // with its own extras.
            text.append("\n    ").append(key).append(" = ")
                    .append(value instanceof Intent ? describe((Intent) value) : String.valueOf(value).replace("\n", "\\n"));
        }
        return text.toString();
    }
}
