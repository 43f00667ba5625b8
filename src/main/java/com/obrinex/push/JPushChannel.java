/*
 * JPush-backed push channel, kept as a lazily created singleton that wraps JPushInterface calls.
 * init records the application context and initializes the SDK once. stopPush and resumePush check
 * the SDK's stopped state first, and showNotification does nothing.
 */
package com.obrinex.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obrinex.push.bean.Message;
import com.obrinex.push.core.PushChannel;

final class JPushChannel extends PushChannel {
    private static JPushChannel instance;
    private boolean initialized;

    private JPushChannel(){

    }

    static JPushChannel getInstance() {
        synchronized(JPushChannel.class) {
            if (instance == null) {
                instance = new JPushChannel();
            }
            return instance;
        }
    }

    @Override
    public void stopPush(Context context) {
        // Checking the stopped state first means a repeated stop or resume skips the SDK call.
        if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.stopPush(context);
        }
    }

    @Override
    public void init(Context context, String alias) {
        appContext = context.getApplicationContext();
        // The flag is per instance, so the SDK init runs once while appContext is updated on each
        // call.
        if (!initialized) {
            JPushInterface.init(context);
            initialized = true;
        }
    }

    @Override
    public void resumePush(Context context) {
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    @Override
    public void showNotification(Message message) {

    }
}
