package com.welvonex.maini.easytype;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * The service that {@link EasyTypeTextReceiver} starts for each GCM message. While the 'Listen for
 * notifications' checkbox is checked, it shows the text sent by the desktop application (data key
 * "message") as a notification; in every case it then releases the receiver's wake lock.
 */
public class EasyTypeTextHandler extends IntentService {

    public EasyTypeTextHandler() {
        super("EasyTypeTextHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (CheckState.getData()) {
                Notification notification = new Notification.Builder(this)
                        .setSmallIcon(android.R.drawable.ic_dialog_email)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(intent.getStringExtra("message"))
                        .build();
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1, notification);
            }
        } finally {
            EasyTypeTextReceiver.completeWakefulIntent(intent);
        }
    }
}
