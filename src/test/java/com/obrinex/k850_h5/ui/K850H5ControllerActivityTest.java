/*
 * Opens the k850 controller screen through its route and drives the JavaScript bridge of the
 * WebView it puts as the first child of its content view. The first test builds the device info by
 * hand. It checks that the route starts K850H5ControllerActivity and that the module platform then
 * has a data sender and an appointment_v2 module, and it plays the page's side of the bridge to
 * get an Auth call answered. The second test uses a robot bound at the cloud and waits for the
 * MQTT connection and the page load. It then has a clean report and a battery query pass between
 * the robot and the page.
 */
package com.obrinex.k850_h5.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.obrinex.route.router.Router;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import platform.module.ModuleManager;

/**
 * The k850 screen opened by its route registers the robot with the module platform under its
 * module list, and a call of its page through the bridge is answered under the call's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K850H5ControllerActivityTest {

    @Test
    public void theRouteOpensTheScreenAndThePagesCallsAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The key-value store and the router are set up as the app sets them up before any route
        // can be built.
        MMKV.initialize(app);
        Router.INSTANCE.init(app);
        IOTDeviceInfo robot = new IOTDeviceInfo();
        robot.did = "d1";
        robot.mid = "yna5xi";
        robot.resource = "r1";
        robot.vendor = Vendor.ng;
        robot.appLogicId = "k850_cn_h_k850";
        Router.INSTANCE.build(app, "robot/k850_h5_main")
                .withString("appLogicId", robot.appLogicId).withSerializable("deviceinfo", robot).navigate();
        // Robolectric records the started intent instead of launching it, so the test fetches it
        // and builds the activity itself, with setup running create, start and resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(K850H5ControllerActivity.class.getName(), started.getComponent().getClassName());

        K850H5ControllerActivity screen = Robolectric.buildActivity(K850H5ControllerActivity.class, started).setup().get();
        assertNotNull(ModuleManager.getInstance(app).getDataSender());
        assertTrue(ModuleManager.getInstance(app).getModules().containsKey("appointment_v2"));

        // the page (loaded once the robot's map topics are subscribed) queues its call and hands
        // the queue over when the app fetches it
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView loads no page, so onPageFinished is called by hand to let the
        // screen treat the page as ready.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/k850/index.html");
        // One queued message: the handler name, the callback id JS_CB_1 that the answer must echo,
        // and the payload as an escaped JSON string.
        String call = "[{\"handlerName\":\"H5SendMsgToNative\",\"callbackId\":\"JS_CB_1\",\"data\":"
                + "\"{\\\"type\\\":\\\"Auth\\\",\\\"data\\\":{}}\"}]";
        // The bridge handshake in two steps: the page first signals a queued message, then the
        // fetch returns with the URL-encoded queue appended to the return path.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsb://return/_fetchQueue/" + URLEncoder.encode(call, "UTF-8"));
        // The answer is a JSON string escaped inside a javascript: URL; removing the backslashes
        // lets the quoted keys be matched as plain text.
        String answer = shadowOf(page).getLastLoadedUrl().replace("\\", "");
        assertTrue(answer, answer.startsWith("javascript:EcoJsBridge._handleMessageFromNative(")
                && answer.contains("\"responseId\":\"JS_CB_1\"") && answer.contains("\"with\":\"users\""));
        ModuleManager.getInstance(app).destroy();
    }

    @Test
    public void onceTheRobotsReportsAreSubscribedThePageGetsThemAndItsRobotCallsAreAnswered() throws Exception {
        try (com.obrinex.module.BoundRobot bound = new com.obrinex.module.BoundRobot()) {
            bound.info.appLogicId = "k850_cn_h_k850";
            // Navigation waits for the MQTT connection to the broker, since the page loads only
            // after the robot's map topics are subscribed.
            com.obrinex.module.BoundRobot.await(() -> com.elnolor.ngiot.client.NgIotManager.getConnectStatus()
                    == com.elnolor.ngiot.cloud.enums.MqConnectStatus.CONNECTED);
            Router.INSTANCE.build(bound.app, "robot/k850_h5_main")
                    .withString("appLogicId", bound.info.appLogicId).withSerializable("deviceinfo", bound.info).navigate();
            K850H5ControllerActivity screen = Robolectric.buildActivity(K850H5ControllerActivity.class,
                    shadowOf(bound.app).getNextStartedActivity()).setup().get();
            WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            // the page loads once the robot's map reports are subscribed at the broker
            for (int i = 0; i < 4 && shadowOf(page).getLastLoadedUrl() == null; i++) {
                com.obrinex.module.BoundRobot.await(() -> shadowOf(page).getLastLoadedUrl() != null);
            }
            assertNotNull(shadowOf(page).getLastLoadedUrl());
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

            // told to clean by its owner elsewhere, the robot reports it: the report is handed to the page
            bound.post("/api/iot/devmanager.do", new org.json.JSONObject().put("toId", "d1").put("cmdName", "clean"));
            // Either a clean-info or a charge-state report counts, since the check accepts either
            // one arriving first.
            java.util.function.BooleanSupplier reported = () -> shadowOf(page).getLastLoadedUrl().contains("H5ReceivedMsgFromNative")
                    && (shadowOf(page).getLastLoadedUrl().contains("onCleanInfo") || shadowOf(page).getLastLoadedUrl().contains("onChargeState"));
            com.obrinex.module.BoundRobot.await(reported);
            // The last loaded URL is the assertion message, so a failure shows what the page
            // actually received.
            assertTrue(shadowOf(page).getLastLoadedUrl(), reported.getAsBoolean());

            // the page's call to the robot, as the bridge hands it on
            String[] answer = new String[1];
            // Calls the screen's bridge dispatch directly with an MQTT getBattery query and keeps
            // the answer it calls back with.
            screen.dispatchMessage("H5SendMsgToNative", "{\"type\":\"MQTT\",\"data\":{\"name\":\"getBattery\"}}",
                    data -> answer[0] = data);
            com.obrinex.module.BoundRobot.await(() -> answer[0] != null);
            assertTrue(answer[0], answer[0].contains("\"value\":100"));
        }
    }
}
