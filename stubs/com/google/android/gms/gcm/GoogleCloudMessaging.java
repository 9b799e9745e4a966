/*
 * Stand-in for Google Play services' GoogleCloudMessaging client: play-services-gcm is served by
 * no registry here, and Google's messaging service can't be reached. It has only the members the
 * app calls. register() needs a connected network, as the real client does, and makes the
 * registration ID on the device instead of receiving it from Google.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    // One client per application.
    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new GoogleCloudMessaging(application);
        }
        return instance;
    }

    /** Returns a registration ID for this app and the given senders (project numbers). */
    public String register(String... senderIds) throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return context.getPackageName() + ":" + TextUtils.join(",", senderIds) + ":"
                + UUID.randomUUID();
    }
}
