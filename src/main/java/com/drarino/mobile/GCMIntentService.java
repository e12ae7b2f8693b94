/*
 * Handles GCM callbacks. The registration ID is saved through AppStorage, each incoming message
 * becomes a status-bar notification, and errors show as a short toast. The no-argument constructor
 * takes the sender ID from Config. createNotification builds a Notification with the deprecated
 * API, and tapping it opens MainActivity with the message attached as an extra.
 */
package com.drarino.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drarino.mobile.ui.AppStorage;
import com.drarino.mobile.ui.MainActivity;
import com.drarino.mobile.util.ClientConfig;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
    private String regDevice = ClientConfig.getInstance().server_url;

    public GCMIntentService() {
        super(Config.getSenderId());
    }

    public GCMIntentService(String senderId) {
        super(senderId);
    }

    @Override
    protected void onError(Context context, String error) {
        // A null error is ignored, so no empty toast appears.
        if (error != null)
            Toast.makeText(getBaseContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // If a push has no message extra, null is passed on and the notification text reads
        // "null".
        String message = intent.getStringExtra("message");
        createNotification(context, message);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        try {
            // A failure to store the token is only printed, and the callback still returns
            // normally.
            AppStorage.setDeviceToken(regId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUnregistered(Context context, String error) {

    }

    public void createNotification(Context context, String message) {
        // Tapping the notification opens MainActivity with the message attached

        NotificationManager notificationmanager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        @SuppressWarnings("deprecation")
        Notification notification = new Notification(R.drawable.icon, getResources().getString(R.string.app_name) + " - " + message,
                System.currentTimeMillis());
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent notificationintent = new Intent(context, MainActivity.class);
        notificationintent.putExtra("message", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // message extra each time.
        PendingIntent pendingintent = PendingIntent.getActivity(context, 0,
                notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context,
                getResources().getString(R.string.app_name), "" + message,
                pendingintent);
        // Because the ID is fixed at 0, each new message replaces the previous notification
        // instead of adding another.
        notificationmanager.notify(0, notification);

    }

}
