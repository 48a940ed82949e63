/*
 * Reads the message text and the optional link from the push intent and records in the two static
 * flags whether a link came. It then sends the same pair out twice: as a permission-guarded
 * broadcast, and inside a notification's pending intent for MainActivity. The flags are static, so
 * they hold the last message's kind until the next message arrives.
 */
package com.jalrinor.doublegold;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives push messages: the text under "data" and an optional link under "constantHolder". The
 * open game shows them on the broadcast; a notification brings the game back to show them.
 */
public class GCMIntentService extends GCMBaseIntentService {

    public static boolean IsTextMessage = false;
    public static boolean IsConstantHolder = false;

    @Override
    protected void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("data");
        String link = intent.getStringExtra("constantHolder");
        // Exactly one flag is true after any message, and a null link marks a plain text message.
        IsConstantHolder = link != null;
        IsTextMessage = link == null;

        Intent broadcast = new Intent("com.jalrinor.wheelspin");
        broadcast.putExtra("data", message);
        broadcast.putExtra("constantHolder", link);
        broadcast.putExtra("IsConstantHolder", IsConstantHolder);
        // Only receivers holding this package's C2D_MESSAGE permission get the broadcast.
        context.sendBroadcast(broadcast, context.getPackageName() + ".permission.C2D_MESSAGE");

        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("data", message);
        open.putExtra("constantHolder", link);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id is 0 and the request code is 0 with FLAG_UPDATE_CURRENT, so a newer
        // message replaces the older notification and its extras.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
    }
}
