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
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(K850H5ControllerActivity.class.getName(), started.getComponent().getClassName());

        K850H5ControllerActivity screen = Robolectric.buildActivity(K850H5ControllerActivity.class, started).setup().get();
        assertNotNull(ModuleManager.getInstance(app).getDataSender());
        assertTrue(ModuleManager.getInstance(app).getModules().containsKey("appointment_v2"));

        // the page (loaded once the robot's map topics are subscribed) queues its call and hands
        // the queue over when the app fetches it
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/k850/index.html");
        String call = "[{\"handlerName\":\"H5SendMsgToNative\",\"callbackId\":\"JS_CB_1\",\"data\":"
                + "\"{\\\"type\\\":\\\"Auth\\\",\\\"data\\\":{}}\"}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsb://return/_fetchQueue/" + URLEncoder.encode(call, "UTF-8"));
        String answer = shadowOf(page).getLastLoadedUrl().replace("\\", "");
        assertTrue(answer, answer.startsWith("javascript:EcoJsBridge._handleMessageFromNative(")
                && answer.contains("\"responseId\":\"JS_CB_1\"") && answer.contains("\"with\":\"users\""));
        ModuleManager.getInstance(app).destroy();
    }
}
