/*
 * Checks the push entry points in two ways. service() and receiver() resolve an action, limited to
 * the app's package, through the package manager and return the class name of the first match, so
 * they read what the merged manifest declares. The other tests set up the shared PushManager with
 * a listener and token callback that write into heard and tokens. They then call the Firebase
 * service or the JPush receiver and service directly, and compare the lists.
 */
package com.obrinex.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.RemoteMessage;
import com.obrinex.push.bean.Message;
import com.obrinex.push.firebase.EcoJobService;
import com.obrinex.push.jpush.JEmptyService;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The push services and receivers the manifest declares: each push action reaches its class, and
 * what Firebase and JPush hand them (messages, taps, tokens) reaches the app through PushManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServicesTest {

    private Application app;
    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts with empty
     * lists.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Uses PushManager.getInstance(), the shared instance, unlike PushManagerTest, which builds
     * its own PushManager.
     */
    private void startPush(boolean useJPush) {
        PushManager push = PushManager.getInstance();
        push.init(app, useJPush, (kind, token) -> tokens.add(kind + ":" + token), "alias", 0, "test");
        push.setMessageListener(new MessageListener() {
            @Override
            public void onMessage(Message message) {
                heard.add("message " + message.getTitle());
            }

            @Override
            public void onMessageOpened(Message message) {
                heard.add("opened " + message.getTitle());
            }
        });
    }

    private String service(String action) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // get(0) throws when nothing matches. A missing declaration therefore fails the test with
        // an IndexOutOfBoundsException rather than a name mismatch.
        return app.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
    }

    private String receiver(String action) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // GET_META_DATA only adds meta-data to the returned info. The class name comes from
        // activityInfo, as it does for any receiver.
        return app.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA).get(0).activityInfo.name;
    }

    @Test
    public void eachPushActionReachesItsDeclaredClass() {
        assertEquals(EcoFirebaseService.class.getName(), service("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(EcoJobService.class.getName(), service("com.firebase.jobdispatcher.ACTION_EXECUTE"));
        assertEquals(PushMessageService.class.getName(), service("cn.jpush.android.intent.SERVICE_MESSAGE"));
        assertEquals(JEmptyService.class.getName(), service("cn.jiguang.user.service.action"));
        assertEquals(JPushReceiver.class.getName(), receiver("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        assertEquals(PushMessageReceiver.class.getName(), receiver("cn.jpush.android.intent.RECEIVE_MESSAGE"));
    }

    @Test
    public void firebaseMessagesAndTokensReachTheApp() {
        startPush(false);
        // setupService creates the service and runs its onCreate before the calls below.
        EcoFirebaseService service = Robolectric.setupService(EcoFirebaseService.class);

        // The notification's title is what the listener should report; the data map is empty.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), new RemoteMessage.Notification("Cleaning done", "Kitchen")));
        // The new Firebase token should reach the token callback as "FIREBASE:fcm-1".
        service.onNewToken("fcm-1");

        assertEquals("[message Cleaning done]", heard.toString());
        assertEquals("[FIREBASE:fcm-1]", tokens.toString());
    }

    @Test
    public void jpushTapsAndRegistrationsReachTheApp() {
        startPush(true);
        // The tap arrives as the NOTIFICATION_OPENED broadcast, with the title and an extras JSON
        // string as intent extras. It should reach onMessageOpened.
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Dust bin full")
                .putExtra("cn.jpush.android.EXTRA", "{\"d\":\"E1\"}"));
        // The registration broadcast carries the id reg-2, which should come out as a JPUSH token.
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-2"));
        PushMessageService service = new PushMessageService();
        NotificationMessage tapped = new NotificationMessage();
        tapped.notificationTitle = "Robot stuck";
        service.onNotifyMessageOpened(app, tapped);
        // a registration without an id hands no token on
        service.onRegister(app, null);

        // Both taps, from the broadcast and from the service, are reported as opened in call
        // order. Only the broadcast's registration reaches the token callback.
        assertEquals("[opened Dust bin full, opened Robot stuck]", heard.toString());
        assertEquals("[JPUSH:reg-2]", tokens.toString());
    }
}
