/*
 * Receives JPush callbacks, logs each one, and forwards some of them into the app's push layer.
 * Custom messages and arrived notifications go to JPushChannel.onReceived, and opened
 * notifications go to JPushChannel.onOpened, each converted by PushMessageConverter first. A new
 * registration id is reported to PushManager as the JPush token. Command results, connection
 * changes and dismissed notifications are only logged.
 */
package com.obrinex.push;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.push.PushMessageConverter;
import com.obrinex.push.core.PushKind;
import com.obrinex.utils.log.AppLogger;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        AppLogger.info(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        AppLogger.info(TAG, "[onConnected] " + connected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        AppLogger.info(TAG, "[onMessage] " + customMessage);
        // Custom messages and arrived notifications are converted and sent through the same
        // onReceived path.
        JPushChannel.getInstance().onReceived(PushMessageConverter.fromCustomMessage(customMessage));
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        AppLogger.info(TAG, "[onNotifyMessageArrived] " + message);
        JPushChannel.getInstance().onReceived(PushMessageConverter.fromNotificationMessage(message));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        // Dismissals are not forwarded, so the channel is not told when a notification is cleared.
        AppLogger.info(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        AppLogger.info(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // Openings use onOpened, separate from the arrival path.
        JPushChannel.getInstance().onOpened(PushMessageConverter.fromNotificationMessage(notificationMessage));
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        AppLogger.info(TAG, "[onRegister] " + registrationId);
        // A null registration id is logged but not reported, so PushManager receives only non-null
        // tokens, tagged with PushKind.JPUSH.
        if (registrationId != null) {
            PushManager.getInstance().onTokenReceived(context, PushKind.JPUSH, registrationId);
        }
    }
}
