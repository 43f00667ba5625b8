/*
 * Base for push provider handlers. Received and clicked messages go to an optional listener.
 * Tokens are kept per provider in a private SharedPreferences file, keyed by the PushKind name.
 * Notifications are posted through the system NotificationManager. Subclasses supply
 * showNotification and the start, register and stop lifecycle, and must set context before
 * postNotification is called.
 */
package com.obrinex.push.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obrinex.push.bean.Message;
import com.obrinex.push.MessageListener;

import java.util.Random;

/**
 * 推送服务抽象类
 */
public abstract class AbstractPushHandler implements PushCallback, PushRegistrar {

    /**
     * 保存token的SharedPreference
     */
    private static final String TOKEN_PREFS = "push_token";

    /**
     * 日志标志
     */
    protected final String tag = this.getClass().getSimpleName();

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 监听对象
     */
    private MessageListener listener;

    /**
     * 渠道ID
     */
    protected int channelId;

    /**
     * The listener sees the message first; the notification is shown even when no listener is set.
     */
    @Override
    public void onReceive(Message message) {
        if (listener != null) {
            listener.onMessage(message);
        }
        showNotification(message);
    }

    @Override
    public void onClicked(Message message) {
        if (listener != null) {
            listener.onMessageOpened(message);
        }
    }

    /**
     * Returns an empty string both when context is unset and when no token has been saved for that
     * kind.
     */
    public String getToken(PushKind kind) {
        return context != null
                ? context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).getString(kind.name(), "")
                : "";
    }

    /**
     * Uses the passed context, not the field, so it works before context is set; apply writes
     * asynchronously.
     */
    public void saveToken(Context context, PushKind kind, String token) {
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit().putString(kind.name(), token).apply();
    }

    /**
     * 设置监听对象
     *
     * @param listener 监听对象
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    protected void postNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id gives each notification its own slot rather than replacing the previous one,
        // though two ids can coincide by chance.
        int id = new Random().nextInt();
        if (null != notificationManager) {
            notificationManager.notify(id, notification);
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
