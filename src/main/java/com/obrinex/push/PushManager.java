/*
 * Process-wide coordinator that picks Firebase or JPush as the active push kind and routes setup,
 * message listeners and tokens to the matching channel singleton. init stores alias, channel type
 * and priority, then starts the chosen channel. updateRegion later switches kinds by stopping the
 * old channel and restarting with the stored values. Channels report tokens back through
 * onTokenReceived, which notifies the caller's TokenListener before the channel.
 */
package com.obrinex.push;

import android.content.Context;
import android.os.Bundle;

import logging.LogUtil;
import app.push.PushMessageConverter;
import com.obrinex.push.bean.Message;
import com.obrinex.push.core.PushController;
import com.obrinex.push.core.PushKind;
import com.obrinex.push.core.TokenListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushManager implements PushController {
    private static final String TAG = "EcoPush";
    private static PushManager instance;
    /**
     * Keyed by the kind that was active when the listener was set; updateRegion reads it to carry
     * a listener over to the new channel.
     */
    private Map<PushKind, MessageListener> messageListeners;
    private PushKind kind;
    private TokenListener listener;
    private String alias;
    private String channelType;
    private int priority;

    public PushManager() {
        messageListeners = new HashMap<>();
    }

    public static PushManager getInstance() {
        synchronized (PushManager.class) {
            if (instance == null) {
                instance = new PushManager();
            }
            return instance;
        }
    }

    /**
     * Sets the active kind and token listener before starting the channel, so any token reported
     * afterwards reaches them; only the Firebase channel receives the priority.
     */
    private void startPush(Context context, PushKind kind, TokenListener listener, String alias, int priority) {
        this.kind = kind;
        this.listener = listener;
        LogUtil.debug("Push", "=== kind " + kind + " ftype " + channelType);
        switch (kind) {
            case FIREBASE:
                FirebaseChannel.getInstance().initFirebase(context, alias, channelType);
                FirebaseChannel.getInstance().setPriority(priority);
                break;
            case JPUSH:
                JPushChannel.getInstance().init(context, alias);
                break;
        }
    }

    @Override
    public List<Message> getCachedMessages() {
        throw new UnsupportedOperationException("message cache is not supported, pls cache by yourself");
    }

    @Override
    public void setPushEnabled(Context context, boolean enabled) {
        // Enabling brings up JPush whatever the active kind and attaches the active kind's
        // listener to it. It also starts Firebase when Play services are present. Disabling stops
        // JPush if it is the active kind and starts Firebase. The kind field itself is not
        // changed.
        if (enabled) {
            if (PushKind.FIREBASE.equals(kind)) {
                FirebaseChannel.getInstance().stopPush(context);
            }
            JPushChannel.getInstance().init(context,alias);
            JPushChannel.getInstance().resumePush(context);
            JPushChannel.getInstance().setMessageListener(messageListeners.get(kind));
            initFirebaseIfAvailable(context);
        } else {
            if (PushKind.JPUSH.equals(kind)) {
                JPushChannel.getInstance().stopPush(context);
            }
            FirebaseChannel.getInstance().initFirebase(context,alias,channelType);
            FirebaseChannel.getInstance().setMessageListener(messageListeners.get(kind));
        }
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        // init must have run first: with kind still null, the switch below throws
        // NullPointerException, though the map has already stored the listener under a null key.
        messageListeners.put(kind, messageListener);
        switch (kind) {
            case FIREBASE:
                FirebaseChannel.getInstance().setMessageListener(messageListener);
                break;
            case JPUSH:
                JPushChannel.getInstance().setMessageListener(messageListener);
                break;
        }
    }

    public void initFirebaseIfAvailable(Context context) {
        // Firebase is started only when Google Play services report SUCCESS; any other status
        // leaves it untouched.
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (availability == ConnectionResult.SUCCESS) {
            FirebaseChannel.getInstance().initFirebase(context,alias,channelType);
        }
    }

    public String getToken(PushKind kind) {
        switch (kind) {
            case JPUSH:
                return JPushChannel.getInstance().getToken(kind);

            case FIREBASE:
                return FirebaseChannel.getInstance().getToken(kind);
            default:
                return "";
        }
    }

    public void init(Context context, boolean useJPush,TokenListener tokenListener, String alias, int priority, String channelType) {
        this.alias = alias;
        this.channelType = channelType;
        this.priority = priority;
        // useJPush picks the kind: true starts JPush and false starts Firebase, both with the
        // values just stored.
        startPush(context, useJPush ? PushKind.JPUSH : PushKind.FIREBASE,tokenListener, alias, priority);
    }

    /**
     * Moves push to the region's service (JPush in China, Firebase elsewhere) when it differs from
     * the running one: that one stops, and the new one gets the token and message listeners.
     */
    public void updateRegion(Context context, boolean useJPush) {
        PushKind newKind = useJPush ? PushKind.JPUSH : PushKind.FIREBASE;
        // Before init there is no running kind to move from, and an unchanged kind needs no
        // restart.
        if (kind == null || newKind.equals(kind)) {
            return;
        }
        // Read before startPush replaces kind, because afterwards the map lookup would use the new
        // kind.
        MessageListener messageListener = messageListeners.get(kind);
        if (PushKind.JPUSH.equals(kind)) {
            JPushChannel.getInstance().stopPush(context);
        } else {
            FirebaseChannel.getInstance().stopPush(context);
        }
        startPush(context, newKind, listener, alias, priority);
        if (messageListener != null) {
            // Re-registering stores the listener under the new kind and attaches it to the new
            // channel.
            setMessageListener(messageListener);
        }
    }

    public void onBundleReceived(Bundle bundle) {
        Message message = PushMessageConverter.fromBundle(bundle);
        if (message != null) {
            // A converted bundle is delivered as opened through the Firebase channel, whatever
            // kind is active; a bundle the converter turns into null is dropped.
            FirebaseChannel.getInstance().onOpened(message);
        }
    }

    void onTokenReceived(Context context, PushKind kind, String token) {
        // The kind argument comes from the reporting service rather than the active kind, so a
        // token reaches the channel that produced it even after a region switch.
        if (listener != null) {
            listener.onTokenReceived(kind,token);
        }
        switch (kind) {
            case JPUSH:
                JPushChannel.getInstance().onTokenReceived(context, kind, token);
                break;
            case FIREBASE:
                FirebaseChannel.getInstance().onTokenReceived(context, kind, token);
                break;
        }
    }
}
