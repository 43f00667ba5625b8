/*
 * JPush-backed push handler used through one shared instance: register keeps the application
 * context and calls JPushInterface.init once, while start and stop change JPush delivery depending
 * on whether it is currently stopped.
 */
package com.obrinex.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.obrinex.push.bean.Message;
import com.obrinex.push.core.AbstractPushHandler;

final class JPushPusher extends AbstractPushHandler {
    private static JPushPusher instance;

    private boolean initialized;


    private JPushPusher() {
    }

    static JPushPusher getInstance() {
        synchronized (JPushPusher.class) {
            if (instance == null) {
                instance = new JPushPusher();
            }
            return instance;
        }
    }

    @Override
    public void start(Context context) {
        // Stops push only when it is not already stopped, so repeated calls do nothing more.
        if (!JPushInterface.isPushStopped(context))
            JPushInterface.stopPush(context);
    }

    @Override
    public void stop(Context context) {
        // Resumes push only when it is currently stopped.
        if (JPushInterface.isPushStopped(context))
            JPushInterface.resumePush(context);
    }

    @Override
    public void register(Context context, String applicationKey) {
        this.context = context.getApplicationContext();
        // The flag makes JPushInterface.init run only on the first call to this instance.
        if (!initialized) {
            JPushInterface.init(context);
            initialized = true;
        }
    }

    @Override
    public void showNotification(Message message) {

    }
}
