/*
 * Firebase Messaging service that bridges platform callbacks into the push module. Each incoming
 * RemoteMessage is converted and passed to the FirebaseChannel singleton as received. Each new
 * token is logged and forwarded to PushManager as a FIREBASE token, with the service itself as the
 * Context.
 */
package com.obrinex.push;

import logging.LogUtil;
import app.push.PushMessageConverter;
import com.obrinex.push.core.PushKind;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class EcoFirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FirebaseChannel.getInstance().onReceived(
                PushMessageConverter.fromRemoteMessage(remoteMessage));
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtil.debug("Firebase"," token refreshed: " + s);
        PushManager.getInstance().onTokenReceived(this,
                PushKind.FIREBASE,s);
    }
}
