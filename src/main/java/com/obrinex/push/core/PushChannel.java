package com.obrinex.push.core;

import android.content.Context;

import com.obrinex.push.MessageListener;
import com.obrinex.push.bean.Message;

/**
 * One push service, one instance per process: starts and stops it, keeps its token, and hands each
 * arrived or opened message to the message listener.
 */
public abstract class PushChannel {
    /** Tokens are saved under the kind's name. */
    private static final String TOKEN_PREFS = "push_token";

    protected Context appContext;
    protected int smallIcon;
    private MessageListener listener;

    public abstract void init(Context context, String alias);

    public abstract void stopPush(Context context);

    public abstract void resumePush(Context context);

    public abstract void showNotification(Message message);

    /** The app hands its launcher icon here; notifications show it as their small icon. */
    public void setPriority(int priority) {
        smallIcon = priority;
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /** The listener hears first, then the message is shown as a notification. */
    public void onReceived(Message message) {
        if (listener != null) {
            listener.onMessage(message);
        }
        showNotification(message);
    }

    public void onOpened(Message message) {
        if (listener != null) {
            listener.onMessageOpened(message);
        }
    }

    public void onTokenReceived(Context context, PushKind kind, String token) {
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit().putString(kind.name(), token).apply();
    }

    /** Empty before init or while no token was received for this kind. */
    public String getToken(PushKind kind) {
        return appContext == null ? ""
                : appContext.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).getString(kind.name(), "");
    }
}
