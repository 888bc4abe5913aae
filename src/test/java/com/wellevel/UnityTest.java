package com.wellevel;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Starts the game's activity as Unity does, with no message sent yet. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTest {
    protected UnityPlayerActivity activity;

    @Before
    public void startUnity() {
        // messages is static, so it is emptied before each test, ahead of starting the activity,
        // or messages from an earlier test would be counted.
        UnityPlayer.messages.clear();
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the dialog on screen; the dialog hears it on the main looper. */
    protected static void press(int button) {
        // The click is handled on the main looper; idling makes sure the reply is in messages once
        // press returns.
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The messages that reached ~OGAdMgr.AdDelegate, as "methodName detail". */
    protected static List<String> adEvents() {
        List<String> events = new ArrayList<String>();
        for (String message : UnityPlayer.messages) {
            // Every message must be an OGAdChartboost AdDelegate call; any other message fails the
            // test with that message as the reason.
            String prefix = "~OGAdMgr AdDelegate {\"adName\":\"OGAdChartboost\",\"methodName\":\"";
            assertTrue(message, message.startsWith(prefix) && message.endsWith("\"}"));
            // Limit -1 keeps an empty detail: "...OnInterstitialAdLoaded","detail":""} becomes
            // "OnInterstitialAdLoaded " with a trailing space, and a detail of 25 gives
            // "OnVideoAdCompleteWithReward 25".
            String[] parts = message.substring(prefix.length(), message.length() - 2).split("\",\"detail\":\"", -1);
            events.add(parts[0] + " " + parts[1]);
        }
        return events;
    }
}
