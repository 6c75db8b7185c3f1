/*
 * Checks that a GCM message becomes a notification whose tap opens MainActivity with the text in
 * an alert, and that send errors and deleted messages get fixed titles. push sends the receive
 * broadcast and idles the looper so GcmReceiver starts GcmListenerIntentService. It then runs that
 * service on the recorded Intent on the test thread and reads the notification posted under
 * notifyID. Because every push uses that ID, each call returns the newest notification.
 */
package com.synovex.grabjob.service.cloud2devicemessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GcmListenerIntentServiceTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a GCM broadcast to the app and runs the service that GcmReceiver started. */
    private Notification push(Intent message) {
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        shadowOf(app.getMainLooper()).idle();
        // getNextStartedService takes the Intent off the queue, so each push sees only the start
        // its own broadcast caused.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmListenerIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmListenerIntentService.class, started).create().get().onHandleIntent(started);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(GcmListenerIntentService.notifyID);
    }

    @Test
    public void aMessageBecomesANotificationThatOpensMainActivity() {
        Notification n = push(new Intent().putExtra("title", "New jobs").putExtra("message", "3 new jobs in Legal"));
        assertEquals("New jobs", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("3 new jobs in Legal", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent exposes the Intent inside the content PendingIntent without sending it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3 new jobs in Legal", open.getStringExtra("message"));
        Robolectric.buildActivity(MainActivity.class, open).setup();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3 new jobs in Legal", shadowOf(shown).getMessage().toString());

        // With message_type set, the title is fixed by the type, here Send error! and then Deleted
        // message!, rather than taken from a title extra.
        n = push(new Intent().putExtra("message_type", "send_error").putExtra("message", "x"));
        assertEquals("Send error!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        n = push(new Intent().putExtra("message_type", "deleted_messages"));
        assertEquals("Deleted message!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
