/*
 * JPush callback service that forwards SDK events to the push module. Notification arrivals and
 * custom messages reach the JPushChannel singleton as received, and notification taps as opened. A
 * non-null registration id goes to PushManager as a JPUSH token. Connection changes, command
 * results and dismissals are only logged.
 */
package com.obrinex.push;

import android.content.Context;

import logging.LogUtil;
import app.push.PushMessageConverter;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.obrinex.push.core.PushKind;

public class PushMessageService extends JPushMessageService {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onNotifyMessageArrived(Context context,
                                       NotificationMessage message) {
        // Every callback here logs through LogUtil.error, whatever the event's severity.
        LogUtil.error(TAG, "[onNotifyMessageArrived] " + message);
        JPushChannel.getInstance().onReceived(
                PushMessageConverter.fromNotificationMessage(message));
    }

    @Override
    public void onNotifyMessageOpened(Context context,
                                      NotificationMessage message) {
        LogUtil.error(TAG, "[onNotifyMessageOpened] " + message);
        JPushChannel.getInstance().onOpened(PushMessageConverter.fromNotificationMessage(message));
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        LogUtil.error(TAG, "[onMessage] " + message);
        JPushChannel.getInstance().onReceived(PushMessageConverter.fromCustomMessage(message));
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtil.error(TAG, "[onRegister] " + registrationId);
        // A null registration id is not forwarded, so this path never reports a null JPUSH token.
        if (registrationId != null) {
            PushManager.getInstance().onTokenReceived(context,PushKind.JPUSH,registrationId);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        // Connection state is only logged; it does not start, stop or resume the channel.
        LogUtil.error(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.error(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtil.error(TAG, "[onNotifyMessageDismiss] " + message);
    }
}
