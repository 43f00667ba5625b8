package com.elnolor.h5_bridge_v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.elnolor.h5_bridge_v2.R;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.google.gson.Gson;
import com.obrinex.route.router.Router;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;

import platform.module.ModuleManager;

/**
 * The v2 H5 robot screen opened by its route as the device list opens it: it loads its bundle's
 * page from the assets (h5v2/NAME) with the robot's did, and the page's bridge calls are
 * answered under their ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5RobotActivityTest {

    @After
    public void tearDown() {
        ModuleManager.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @Test
    public void theRouteOpensTheBundlesPageAndItsCallsAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Router.INSTANCE.init(app);
        IOTDeviceInfo robot = new IOTDeviceInfo();
        robot.did = "d1";
        robot.sn = "d1";
        robot.mid = "z2";
        robot.resource = "r1";
        robot.nickName = "Kitchen";
        robot.vendor = Vendor.ng;
        robot.appLogicId = "Z2_WW_H_z2h5";
        Router.INSTANCE.build(app, "h5_v2/robot").withString("extra_did", "d1").withString("extra_bundleName", "z2h5")
                .withString("extra_customParams", "did=d1&status=1").withSerializable("extra_deviceInfo", new Gson().toJson(robot))
                .navigate();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5RobotActivity.class.getName(), started.getComponent().getClassName());

        H5RobotActivity screen = Robolectric.buildActivity(H5RobotActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = screen.findViewById(R.id.bridgeWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/h5v2/z2h5/index.html#/?language=") && url.endsWith("&did=d1&status=1"));

        // the page asks for its robot: answered from the robot the screen was opened for
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        String call = "[{\"handlerName\":\"H5SendMsgToNative\",\"callbackId\":\"JS_CB_1\",\"data\":"
                + "\"{\\\"type\\\":\\\"Module\\\",\\\"data\\\":{\\\"name\\\":\\\"Self\\\",\\\"requestKey\\\":\\\"GetRobotInfo\\\",\\\"params\\\":{\\\"did\\\":\\\"d1\\\"}}}\"}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://__QUEUE_MESSAGE__/");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsb://return/_fetchQueue/" + URLEncoder.encode(call, "UTF-8"));
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(page).getLastLoadedUrl().replace("\\", "");
        assertTrue(answer, answer.contains("\"responseId\":\"JS_CB_1\"") && answer.contains("\"nickName\":\"Kitchen\""));
    }
}
