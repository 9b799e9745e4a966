/*
 * Robolectric test of the GCM text path: a faked GCM broadcast must make the receiver start
 * EasyTypeTextHandler while holding a wake lock, and the test then runs the handler by hand. It
 * checks that a notification with the text appears only while CheckState is true, and that the
 * wake lock is released either way.
 */
package com.welvonex.maini.easytype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyTypeTextHandlerTest {

    /** Plays GCM's part, then the device's part of running the service that the receiver started. */
    private List<Notification> deliver(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // Shaped like a GCM delivery: the RECEIVE action, the app package as category, and the
        // text under "message", the key the handler reads.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.welvonex.maini.easytype")
                .putExtra("message", message);
        app.sendBroadcast(gcm);
        // Broadcasts are dispatched on the main looper, so idling it runs the receiver before its
        // started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EasyTypeTextHandler.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(EasyTypeTextHandler.class, started).create().handleIntent();
        // The handler releases the lock in a finally block, so this holds whether or not a
        // notification was posted.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void messageIsShownWhileListeningOnly() {
        CheckState.setData(false);
        assertTrue(deliver("not shown").isEmpty());

        CheckState.setData(true);
        List<Notification> shown = deliver("hello from the PC");
        assertEquals(1, shown.size());
        assertEquals("hello from the PC",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
