/*
 * Provides native helpers for Unity: a themed alert that reports the chosen button to
 * "~OGNativeHelper" through OnAlertDismissed, a check for whether a non-system package is
 * installed, launching a package, and sharing an image with text through the system chooser. Every
 * helper uses UnityPlayer.currentActivity as it is at the time of the call.
 */
package com.wellevel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

public class OGNativeHelper {
    public void ShowAlert(final String title, final String message, final String negativeButtonTitle, final String positiveButtonTitle) {
        // The arguments are copied into a runnable, because the dialog must be built on the UI
        // thread.
        UnityPlayer.currentActivity.runOnUiThread(new ShowAlertRunnable(title, message, negativeButtonTitle, positiveButtonTitle));
    }

    class ShowAlertRunnable implements Runnable {
        String title = null;
        String message = null;
        String negativeButtonTitle = null;
        String positiveButtonTitle = null;

        public ShowAlertRunnable(String Title, String Message, String NegativeButtonTitle, String PositiveButtonTitle) {
            title = Title;
            message = Message;
            negativeButtonTitle = NegativeButtonTitle;
            positiveButtonTitle = PositiveButtonTitle;
        }

        @Override
        public void run() {
            // The Material light dialog theme is used on API 21 and later, and the Holo light
            // dialog theme on older devices.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_Material_Light_Dialog : android.R.style.Theme_Holo_Light_Dialog));
            builder.setTitle(title);
            builder.setMessage(message);
            // Unlike Alert, this dialog can be cancelled with back or an outside tap, and the
            // cancel listener below then reports "0".
            builder.setCancelable(true);
            // negativeButtonTitle must not be null, since isEmpty is called on it. With two
            // buttons, positive reports "1" and negative "0"; with an empty negative title only
            // the positive button appears and it reports "0". For example, ("T","M","No","Yes")
            // gives Yes=1 and No=0, while ("T","M","","OK") gives OK=0.
            builder.setPositiveButton(positiveButtonTitle, new AlertClick(negativeButtonTitle.isEmpty() ? "0" : "1"));
            if (!negativeButtonTitle.isEmpty())
                builder.setNegativeButton(negativeButtonTitle, new AlertClick("0"));
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    // Cancelling reports the same "0" as the negative or sole button, so Unity
                    // cannot tell the two apart.
                    UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", "0");
                }
            });
            builder.create().show();
        }

        /**
         * Holds a fixed result string for one button, chosen when the dialog is built.
         */
        class AlertClick implements DialogInterface.OnClickListener {
            String clickIndex = null;

            public AlertClick(String ClickIndex) {
                clickIndex = ClickIndex;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UnityPlayer.UnitySendMessage("~OGNativeHelper", "OnAlertDismissed", clickIndex);
            }
        }
    }

    public boolean DetectGame(String bundleId) {
        boolean found = false;
        List<PackageInfo> paklist = UnityPlayer.currentActivity.getPackageManager().getInstalledPackages(0);
        for(int i = 0; i < paklist.size(); i++)
        {
            PackageInfo pak = paklist.get(i);
            // Packages with the system flag set are skipped, so a matching preinstalled system
            // package still yields false.
            if((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
            {
                //如果非系統應用程式
                if(pak.packageName.equals(bundleId)) {
                    found = true;
                    // The loop stops at the first non-system package whose name equals bundleId.
                    break;
                }
            }
        }
        return found;
    }

    public void OpenGame(String bundleId) {
        Intent LaunchIntent = UnityPlayer.currentActivity.getPackageManager()
                .getLaunchIntentForPackage(bundleId);
        // getLaunchIntentForPackage returns null when the package has no launcher entry; then
        // nothing is started.
        if (LaunchIntent != null)
            UnityPlayer.currentActivity.startActivity(LaunchIntent);
    }

    public void ShareCustomImage(String message, String link, String imageFilePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text extra puts the message and the link on separate lines; for example, message
        // "Play" and link "L" become "Play\nL".
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", message, link));
        // The image is attached as a file URI built directly from the given path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageFilePath)));
        // The chooser lets the user pick the target app, and it is started with request code 0.
        UnityPlayer.currentActivity.startActivityForResult(Intent.createChooser(shareIntent, "Wellevel Share"), 0);
    }
}
