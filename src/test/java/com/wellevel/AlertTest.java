/*
 * Checks that Alert shows a dialog the player cannot cancel, with the given title and button
 * texts, and that each press sends one OnAlertDismissed message to Unity with the pressed button's
 * number.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.Arrays;

public class AlertTest extends UnityTest {
    @Test
    public void twoButtonAlertReportsThePressedButton() {
        Alert alert = new Alert();
        // With two button texts after title and message, the first text labels the positive
        // button.
        alert.CreateAlert("Quit?", "Progress is saved", "Stay", "Quit");
        assertEquals("Quit?", shadowOf(dialog()).getTitle().toString());
        assertEquals("Stay", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog()).isCancelable());
        press(AlertDialog.BUTTON_POSITIVE);
        alert.CreateAlert("Quit?", "Progress is saved", "Stay", "Quit");
        press(AlertDialog.BUTTON_NEGATIVE);

        // Messages keep press order: positive reports 0 and negative reports 1, the reverse of
        // OGNativeHelper.ShowAlert.
        assertEquals(Arrays.asList("~OGNativeHelper OnAlertDismissed 0", "~OGNativeHelper OnAlertDismissed 1"),
                UnityPlayer.messages);
    }

    @Test
    public void oneButtonAlertReportsZero() {
        new Alert().CreateAlert("Saved", "Your game was saved", "OK");
        // With only one button text, the negative button exists but is not visible.
        assertNotEquals(View.VISIBLE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog()).isCancelable());
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("~OGNativeHelper OnAlertDismissed 0"), UnityPlayer.messages);
    }
}
