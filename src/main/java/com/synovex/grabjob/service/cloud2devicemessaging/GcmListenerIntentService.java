package com.synovex.grabjob.service.cloud2devicemessaging;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;

/**
 * Handles incoming GCM message intents and shows each one as a notification.
 */
public class GcmListenerIntentService extends IntentService {
    /**
     * TAG is also passed to super, which uses it as the worker thread's name.
     */
    private static String TAG = GcmListenerIntentService.class.getSimpleName();
    public GcmListenerIntentService() {
        super(TAG);
    }

    /**
     * Every post uses this one ID, so a new notification replaces the shown one instead of
     * stacking.
     */
    public static final int notifyID = 9001; // The ID of notification

    /**
     * Reads the GCM message type and extras from the intent, posts a notification for it and
     * releases the wake lock held by the receiver.
     * @param intent the intent is being passed in as a parameter.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no wake lock, so in that case nothing is released.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);
            String msg = "";

            // With empty extras no notification is posted, but the wake lock below is still
            // released.
            if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                /**
                 * Filter messages based on message type; any other message type is ignored.
                 **/

                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    String title = "Send error!";
                    msg = "Send error: " + extras.toString();
                    // The fixed prefix means msg is never empty here, so this branch always posts.
                    if (!TextUtils.isEmpty(msg)) sendNotification(title, msg);
                }
                else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    String title = "Deleted message!";
                    msg = "Deleted messages on server: " + extras.toString();
                    if (!TextUtils.isEmpty(msg)) sendNotification(title, msg);
                }
                else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    String title = extras.getString("title");
                    msg = extras.getString("message");
                    // A missing or empty "message" extra posts nothing. A missing title is passed
                    // on as null.
                    if (!TextUtils.isEmpty(msg)) sendNotification(title, msg);
                }
            }

            // Release the wake lock provided by the WakefulBroadcastReceiver.
            com.google.android.gms.gcm.GcmReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Creates a notification and post it in the notification panel.
     * @param title the title for the notification.
     * @param msg the message for the notification.
     */
    private void sendNotification(String title, String msg) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        // When the user clicks on the notification we want to start MainActivity again. Therefore
        // re-use the existing instance of MainActivity instead of starting a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message can be retrieved from the intent's extras in MainActivity.
        resultIntent.putExtra("message", msg);

        // With request code 0 and FLAG_UPDATE_CURRENT, each post rewrites the extras of the same
        // pending intent. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)//
            .setContentTitle(title)//
            .setContentText(msg)//
            .setSmallIcon(R.drawable.ic_launcher);
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        // The three flags are ORed together, so lights, vibration and sound all use the system
        // defaults.
        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_LIGHTS;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;

        mNotifyBuilder.setDefaults(defaults);
        // Set autocancel
        mNotifyBuilder.setAutoCancel(true);
        // Post a notification
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }
}
