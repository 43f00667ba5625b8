/*
 * Android push handler built on Firebase: register stores the application context and initializes
 * the default FirebaseApp once, and showNotification turns a Message into a system notification
 * that opens an activity when tapped. One shared instance is reached through getInstance, so the
 * stored context and the initialized flag carry over between callers. showNotification reads the
 * context that register or initialize sets, so one of them must run first.
 */
package com.obrinex.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obrinex.push.bean.Message;
import com.obrinex.push.core.AbstractPushHandler;
import com.google.firebase.FirebaseApp;

final class FirebasePusher extends AbstractPushHandler {
    private static FirebasePusher instance;

    private static String pushToken, appSecret, appId, appKey, vendorName;
    private static final String channelName = "PUSH_NOTIFY_NAME";
    private static final String channelId2 = "notification";
    private static final int notificationId = 1;

    private boolean initialized;


    private FirebasePusher() {
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls still get the
     * same object.
     */
    static FirebasePusher getInstance() {
        synchronized (FirebasePusher.class) {
            if (instance == null) {
                instance = new FirebasePusher();
            }
            return instance;
        }
    }

    @Override
    public void start(Context context) {

    }

    @Override
    public void stop(Context context) {
    }

    @Override
    public void register(Context context, String token) {
        initialize(context, token, null);
    }

    @Override
    public void showNotification(Message message) {
        try {
            // The target activity is found by name at run time; if it is absent, the
            // ClassNotFoundException lands in the catch below and no notification is shown.
            Class jumpActivityClass = Class.forName("com.brironia.app.main.activity.PushJumpActivity");
            Intent intent = new Intent(context, jumpActivityClass);
            intent.putExtra("push", message);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
            // replaces the extras left by the previous call.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(context, channelId2)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getContent())
                    .setSmallIcon(channelId)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setChannelId(channelId2)
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later a notification needs an existing channel; creating one
                // again with the same id leaves it unchanged.
                NotificationChannel notificationChannel = new NotificationChannel(channelId2, channelName, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
            }
            if (notificationManager == null) return;
            // The fixed id 1 makes each new notification replace the one shown before it.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize(Context context, String appKey, String vendor) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity; it is replaced on every call.
        this.context = context.getApplicationContext();
        // The flag makes FirebaseApp.initializeApp run only on the first call to this instance.
        if (!initialized) {
            FirebaseApp.initializeApp(context);
            initialized = true;
        }
    }

}
