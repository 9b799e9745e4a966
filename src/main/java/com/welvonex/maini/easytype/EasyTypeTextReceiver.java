package com.welvonex.maini.easytype;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * {@code WakefulBroadcastReceiver} to keep the device awake while receiving
 * the text notification. This {@link android.content.BroadcastReceiver} is set
 * to launch {@link
 * com.welvonex.maini.easytype.EasyTypeTextHandler}
 */
public class EasyTypeTextReceiver extends WakefulBroadcastReceiver {

    /**
     * Every received intent is forwarded by explicit component to EasyTypeTextHandler. The wake
     * lock is held until the service calls completeWakefulIntent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Explicitly specify that EasyTypeTextHandler will handle the intent.
        ComponentName comp =
                new ComponentName(context.getPackageName(),
                        EasyTypeTextHandler.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success back to the broadcast sender.
        setResultCode(Activity.RESULT_OK);

    }
}
