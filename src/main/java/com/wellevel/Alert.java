/*
 * Shows a modal alert dialog with one or two buttons on the UI thread of the Unity activity and
 * reports the pressed button to the Unity object "~OGNativeHelper" through OnAlertDismissed. The
 * activity is captured once, when the object is constructed, so both overloads build their dialog
 * on that activity even if Unity's current activity changes later. The button titled by
 * cancelButtonTitle reports "0" and the one titled by otherButtonTitle reports "1".
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Alert {
    /**
     * Set by the constructor from UnityPlayer.currentActivity and used both to post work to the UI
     * thread and as the dialog's context.
     */
    private Activity activity = null;

    public Alert()
    {
        activity = UnityPlayer.currentActivity;
    }

    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle, final String otherButtonTitle)
    {
        // Dialogs must be built and shown on the UI thread, so the work is posted there and this
        // method returns before the dialog appears.
        activity.runOnUiThread(new Runnable() {
            public void run(){
                Log.d("NativeAndroid","CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                // With cancelling turned off, back and outside taps do nothing, so the dialog
                // closes only through a button, and each button sends a result.
                builder.setCancelable(false);
                // The cancel title goes on the positive slot and reports index 0.
                builder.setPositiveButton(
                        cancelButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", String.valueOf(0));
                            }
                        });
                // The other title goes on the negative slot and reports index 1.
                builder.setNegativeButton(
                        otherButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", String.valueOf(1));
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
    /**
     * Single-button form; its only button reports "0", the same value as the cancel button of the
     * two-button form.
     */
    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle)
    {
        activity.runOnUiThread(new Runnable() {
            public void run(){
                Log.d("NativeAndroid","CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        cancelButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", String.valueOf(0));
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

}
