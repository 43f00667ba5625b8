/*
 * Runs one PushManager instance through init, a message listener, a region change, a JPush
 * notification and a JPush token. The token callback records "kind:token" strings and the listener
 * collects messages. The test checks delivery and token storage from these two lists.
 */
package com.obrinex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obrinex.push.bean.Message;

import cn.jpush.android.api.NotificationMessage;
import com.obrinex.push.core.PushKind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Push through PushManager: tokens are kept per service, and a change of region moves the app's
 * message listener to the region's service, where the JPush receiver's messages reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushManagerTest {

    @Test
    public void aRegionChangeHandsTheListenerToTheRegionsService() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> tokens = new ArrayList<>();
        List<Message> heard = new ArrayList<>();
        PushManager push = new PushManager();
        push.init(context, false, (kind, token) -> tokens.add(kind + ":" + token), "alias", 0, "test");
        push.setMessageListener(new MessageListener() {
            @Override
            public void onMessage(Message message) {
                heard.add(message);
            }

            @Override
            public void onMessageOpened(Message message) {
            }
        });

        // After updateRegion(context, true), the notification is delivered through a newly
        // constructed PushMessageReceiver, not through push. The listener set on this instance
        // must therefore be reached through state shared outside it.
        push.updateRegion(context, true);
        NotificationMessage notification = new NotificationMessage();
        notification.notificationTitle = "Cleaning done";
        new PushMessageReceiver().onNotifyMessageArrived(context, notification);
        assertEquals(1, heard.size());
        assertEquals("Cleaning done", heard.get(0).getTitle());

        // The callback records the enum name and the token joined by a colon, and getToken then
        // answers with the stored token for that kind.
        push.onTokenReceived(context, PushKind.JPUSH, "reg-1");
        assertEquals("[JPUSH:reg-1]", tokens.toString());
        assertEquals("reg-1", push.getToken(PushKind.JPUSH));
        // No Firebase token was ever received, and getToken gives an empty string for it rather
        // than null.
        assertTrue(push.getToken(PushKind.FIREBASE).isEmpty());
    }
}
