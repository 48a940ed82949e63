/*
 * Shows a rating prompt over the given activity, with the caller's message and two buttons.
 */
package com.jalrinor.doublegold.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Alerts {
    private Activity mActivity;

    public Alerts(Activity activity) {
        mActivity = activity;
    }

    // Rate opens the app's store page; Not now only closes the alert.
    public void showRateAlert(String message) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme with the running package's name opens that package's
                        // own store listing, so the link needs no change between packages.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    }
                })
                .setNegativeButton("Not now", null)
                .show();
    }
}
