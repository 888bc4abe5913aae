/*
 * Checks OGNativeHelper's alerts, package detection and game launch through Robolectric's package
 * manager, and image sharing through a chooser. Dialog presses go through UnityTest, and alert
 * results are read from the messages sent to Unity.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Arrays;

public class OGNativeHelperTest extends UnityTest {
    private final OGNativeHelper helper = new OGNativeHelper();

    /**
     * Registers a package with the package manager; the flags decide, for example, whether it
     * counts as a system app.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void showAlertReportsOneForPositiveAndZeroForNegative() {
        // The third and fourth arguments are the two button texts; here pressing positive reports
        // 1, the opposite of Alert.
        helper.ShowAlert("Rate us", "Do you like the game?", "Later", "Rate");
        assertEquals("Do you like the game?", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        helper.ShowAlert("Rate us", "Do you like the game?", "Later", "Rate");
        press(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(Arrays.asList("~OGNativeHelper OnAlertDismissed 1", "~OGNativeHelper OnAlertDismissed 0"),
                UnityPlayer.messages);
    }

    @Test
    public void showAlertWithoutNegativeTitleOrClosedByBackReportsZero() {
        // An empty third argument leaves the negative button hidden, and the positive press still
        // reports 0.
        helper.ShowAlert("Gift", "You got 10 gems", "", "OK");
        assertNotEquals(View.VISIBLE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(AlertDialog.BUTTON_POSITIVE);
        helper.ShowAlert("Rate us", "Do you like the game?", "Later", "Rate");
        // Back closes the dialog, and the main looper is idled so the dismiss handling runs and
        // reports 0.
        dialog().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("~OGNativeHelper OnAlertDismissed 0", "~OGNativeHelper OnAlertDismissed 0"),
                UnityPlayer.messages);
    }

    @Test
    public void detectGameFindsAnInstalledGame() {
        // Flags 0 make an ordinary, non-system app, which DetectGame finds.
        install("com.other.game", 0);
        assertTrue(helper.DetectGame("com.other.game"));
    }

    @Test
    public void detectGameIgnoresSystemAndMissingPackages() {
        // A package flagged as a system app counts as not found, just as an absent package does.
        install("com.other.system", ApplicationInfo.FLAG_SYSTEM);
        assertFalse(helper.DetectGame("com.other.system"));
        assertFalse(helper.DetectGame("com.other.missing"));
    }

    @Test
    public void openGameStartsItsLaunchIntentAndNothingForAMissingGame() {
        install("com.other.game", 0);
        ComponentName launcher = new ComponentName("com.other.game", "com.other.game.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // A launcher activity with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launch intent for the package.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        helper.OpenGame("com.other.game");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        // For a package that is not installed, nothing is started and no exception is thrown.
        helper.OpenGame("com.other.missing");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareCustomImageOffersTheImageWithTextAndLink() {
        // Arguments are the text, the link and the image path.
        helper.ShareCustomImage("My score: 42", "https://example.com/game", "/sdcard/shot.png");

        // The chooser is started for a result, so it is read from that queue and not from the
        // plain started-activity queue.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Text and link are joined with a newline into one text extra.
        assertEquals("My score: 42\nhttps://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra is a file URI built from the given path.
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
