/*
 * Firebase-backed push channel, held as a lazily created singleton. PushManager calls
 * initFirebase, which records the application context and starts FirebaseApp once.
 * showNotification later builds a tray notification from a Message using that context, so
 * initFirebase must run before anything is shown. stopPush and resumePush do nothing, and init
 * delegates to initFirebase.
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

import logging.ErrorLogger;

import com.obrinex.push.bean.Message;
import com.obrinex.push.core.PushChannel;
import com.google.firebase.FirebaseApp;

final class FirebaseChannel extends PushChannel {
    private static FirebaseChannel instance;
    private static final String CHANNEL_ID = "notification";
    private static final String CHANNEL_NAME_KEY = "PUSH_NOTIFY_NAME";
    /**
     * A fixed id means each notification posted here replaces the previous one rather than
     * stacking.
     */
    private static final int NOTIFY_ID = 1;
    private boolean initialized;
    private static String lastTitle;
    private static String lastContent;
    private static String lastExtra;
    private static String lastAction;
    private static String lastRegId;

    private FirebaseChannel(){

    }

    /**
     * Synchronizes on the class so concurrent first callers still share one instance; every later
     * call also takes the lock.
     */
    static FirebaseChannel getInstance() {
        synchronized(FirebaseChannel.class) {
            if (instance == null) {
                instance = new FirebaseChannel();
            }
            return instance;
        }
    }

    @Override
    public void stopPush(Context context) {

    }

    @Override
    public void init(Context context, String alias) {
        initFirebase(context,alias,null);
    }

    @Override
    public void resumePush(Context context) {

    }

    @Override
    public void showNotification(Message message) {
        try {
            // The target activity is resolved by name at runtime; if it cannot be loaded, the
            // ClassNotFoundException falls into the catch below and nothing is shown.
            Class<?> jumpActClass = Class.forName("com.brironia.app.main.activity.PushJumpActivity");
            Intent resultIntent = new Intent(appContext, jumpActClass);
            resultIntent.putExtra("push",message);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
            // replaced by the newest message each time.
            PendingIntent intent =
                    PendingIntent.getActivity(appContext, 0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getContent())
                    .setSmallIcon(smallIcon)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ID)
                    .build();
            NotificationManager nm = (NotificationManager)
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification whose channel is not registered is not displayed, so
            // the channel is created before notify; re-creating an existing id does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(CHANNEL_ID, CHANNEL_NAME_KEY, NotificationManager.IMPORTANCE_HIGH);
                if (nm != null) {
                    nm.createNotificationChannel(notificationChannel);
                }
            }

            if(nm != null)
                nm.notify(NOTIFY_ID, notification);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public void initFirebase(Context context, String alias, String channelType) {
        appContext = context.getApplicationContext();
        // appContext is refreshed on every call, but FirebaseApp is initialized at most once per
        // instance.
        if (!initialized) {
            FirebaseApp.initializeApp(context);
            initialized = true;
        }
    }
}
