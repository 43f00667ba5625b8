package com.elnolor.h5_bridge.h5robot;

import static com.obrinex.module.BoundRobot.http;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnolor.bluetooth_sdk.BlueToothModule;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.DC;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import platform.module.ModuleManager;

/**
 * The H5 robot screen opened by its route: it loads its page from the assets with the protocols
 * the page names, and a call of the page through the bridge reaches the robot (the IoT cloud
 * stand-in's), its answer going back to the page under the call's id; offline, the page hears of
 * it and its robot calls are answered with an error. A closed Bluetooth page hears no more from
 * the Bluetooth module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5RobotActivityTest {

    @Test
    public void theRouteOpensThePageAndItsCallsAreAnswered() throws Exception {
        // Created before the try, so the finally block always has a server to stop.
        CloudServer cloud = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Each test sets up MMKV and the language before anything that may read them.
            MMKV.initialize(app);
            MultiLangBuilder.init("en", "US");
            // The data object of the registration reply holds the uid and access token used by
            // every later call.
            JSONObject user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=h@5.r&password=pw", null)).getJSONObject("data");
            // Binds device d1 to the user at the cloud, with the same did, class and resource that
            // the robot info below carries.
            http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                    + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Robot\"}");
            NgIotManager.setCloudHost(cloud.url().substring("http://".length()));
            NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null, DC.DCHangZhou,
                    com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
            // The Router is initialised before build; navigate then starts the activity through
            // the application, where the shadow records it.
            Router.INSTANCE.init(app);
            IOTDeviceInfo robot = new IOTDeviceInfo();
            robot.did = "d1";
            robot.sn = "d1";
            robot.mid = "yna5xi";
            robot.resource = "r1";
            robot.vendor = Vendor.ng;
            robot.appLogicId = "y2_ww_h_h5robot";
            Router.INSTANCE.build(app, "robot_h5").withString("pageName", "h5robot")
                    .withString("appLogicId", robot.appLogicId).withSerializable("deviceinfo", robot).navigate();
            // The intent navigate sent is reused to build the screen, so the screen gets the
            // route's extras.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(H5RobotActivity.class.getName(), started.getComponent().getClassName());

            H5RobotActivity screen = Robolectric.buildActivity(H5RobotActivity.class, started).setup().get();
            // The WebView is taken as the first child of the content frame, which is where the
            // activity puts it.
            WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                    .startsWith("file:///android_asset/h5robot/index.html#/h5robot?language="));
            assertArrayEquals(new String[]{"onBattery", "onChargeState", "onCleanInfo_V2", "onError"}, screen.getProtocolNames());

            // the page has loaded; it queues its call and hands the queue over when the app fetches it
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            // One queued message: its data is itself a JSON string asking over MQTT for
            // getBattery, to be answered under callbackId JS_CB_1.
            String call = "[{\"handlerName\":\"H5SendMsgToNative\",\"callbackId\":\"JS_CB_1\",\"data\":"
                    + "\"{\\\"type\\\":\\\"MQTT\\\",\\\"data\\\":{\\\"name\\\":\\\"getBattery\\\"}}\"}]";
            // The first URL only announces that messages are waiting; the second carries the
            // URL-encoded queue, as the page returns it from _fetchQueue.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                    "jsb://return/_fetchQueue/" + URLEncoder.encode(call, "UTF-8"));
            // The robot's answer comes back asynchronously through the cloud, so this polls up to
            // 200 times, 25 ms apart (about 5 s), until the loaded URL names the callback id.
            for (int i = 0; i < 200 && !shadowOf(page).getLastLoadedUrl().contains("JS_CB_1"); i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            // Backslashes are stripped because the reply JSON is escaped inside the javascript:
            // URL; without this the checks on quoted keys would not match.
            String answer = shadowOf(page).getLastLoadedUrl().replace("\\", "");
            assertTrue(answer, answer.startsWith("javascript:EcoJsBridge._handleMessageFromNative(")
                    && answer.contains("\"responseId\":\"JS_CB_1\"") && answer.contains("\"code\":0") && answer.contains("\"value\":100"));

            // offline, the page hears of it and its robot calls are answered with an error at once
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            // Clearing the shadow's network sends no broadcast, so the test sends the connectivity
            // broadcast itself.
            app.sendBroadcast(new Intent(H5RobotActivity.CONNECTIVITY_ACTION));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The page is told of the change by a javascript: call naming NetworkChanged.
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("NetworkChanged"));
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                    "jsb://return/_fetchQueue/" + URLEncoder.encode(call.replace("JS_CB_1", "JS_CB_2"), "UTF-8"));
            // No polling this time: while offline the error reply is already loaded when the
            // override call returns.
            answer = shadowOf(page).getLastLoadedUrl().replace("\\", "");
            assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_2\"") && answer.contains("\"code\":-1")
                    && answer.contains("network not connect"));
        } finally {
            // Runs even when an assertion fails, so modules, the IoT connection and the server
            // never outlive the test.
            ModuleManager.getInstance(RuntimeEnvironment.getApplication()).destroy();
            NgIotManager.disconnect();
            cloud.stop();
        }
    }

    @Test
    public void theRobotUrlsQueryReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MultiLangBuilder.init("en", "US");
        Intent intent = new Intent(app, H5RobotActivity.class)
                .putExtra("robotUrl", "globalapp://robot/h5robot/moreInfo?uid=u1&accessToken=a%2Bb%3Dc");
        try {
            H5RobotActivity screen = Robolectric.buildActivity(H5RobotActivity.class, intent).setup().get();
            WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // The leading "&" in the expected end shows the query is appended after the page's own
            // parameters.
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("&uid=u1&accessToken=a%2Bb%3Dc"));
        } finally {
            ModuleManager.getInstance(app).destroy();
        }
    }


    @Test
    public void aClosedBluetoothPageHearsNoMoreFromTheBluetoothModule() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MultiLangBuilder.init("en", "US");
        Intent intent = new Intent(app, H5RobotActivity.class).putExtra("pageName", "h5robot").putExtra("smartType", "BLAP2");
        try {
            ActivityController<H5RobotActivity> screen = Robolectric.buildActivity(H5RobotActivity.class, intent).setup();
            WebView page = (WebView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            // The page load is reported finished before teardown, as a live page would be.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            // The module is obtained while the screen is still alive; onBluetoothOn then acts as
            // the adapter turning on after the screen is gone.
            BlueToothModule module = BlueToothModule.getInstance(app);
            // Full teardown in lifecycle order: pause, stop, destroy.
            screen.pause().stop().destroy();

            module.onBluetoothOn();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The page's last URL must not be a BLUETOOTH_PowerOn_noty message, which shows that
            // destroy unhooked the page from the module.
            assertFalse(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("BLUETOOTH_PowerOn_noty"));
        } finally {
            ModuleManager.getInstance(app).destroy();
        }
    }
}
