package com.obrinex.robot.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.yeedihome.BrironiaMainActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.google.gson.Gson;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.UserLoginBean;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.robot.robot.k720.DK4ControllerActivity;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.utils.ActivityStack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The robot route: a robot bound to the account, tapped on the main screen's device list, opens
 * the control screen its model's UI logic id routes to, through RouterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    private CloudServer cloud;
    private Application app;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        // The IoT client and its request queue are one a process: each test starts them anew.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
        app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        cloud = new CloudServer(0);
        ApiFactory.initRetrofit(app, app.getClass(), "APP_CHANNEL", "yd_global_e", cloud.url(), "test");
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        for (IOTLB lb : IOTLB.values()) {
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(app), cloud.url().substring("http://".length()));
            }
        }
        cloud.products.add("Vacuums", "k720mid", "DEEBOT K720", "K720");
        user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=r@a.in&password=pw", null)).getJSONObject("data");
        http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d7\",\"class\":\"k720mid\",\"resource\":\"r1\",\"nick\":\"Hall robot\"}");
    }

    @After
    public void tearDown() {
        // The screens opened here leave the app's activity stack, which later tests read.
        ActivityStack.getInstance().finishAllActivities();
        NgIotManager.disconnect();
        DeviceFactory.getInstance().clearRobots();
        cloud.stop();
    }

    @Test
    public void aTappedRobotOpensTheControlScreenOfItsModel() throws Exception {
        UserSessionManager.saveLoginSession(app, new Gson().fromJson(user.toString(), UserLoginBean.class));
        ((GlobalApplication) app).login(app, false);
        BrironiaMainActivity main = Robolectric.buildActivity(BrironiaMainActivity.class).setup().get();
        TextView card = null;
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && card == null; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            card = find(main.getWindow().getDecorView(), "Hall robot");
        }
        assertNotNull("no card for the bound robot", card);

        Gallery gallery = main.findViewById(com.obrinex.robot.robot_list.R.id.gl_device);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        // The route's own activity hands the call on to the page the key registers.
        Intent trampoline = Shadows.shadowOf(main).getNextStartedActivity();
        Activity route = Robolectric.buildActivity(com.obrinex.route.router.RouterActivity.class, trampoline).setup().get();
        Intent routed = Shadows.shadowOf(route).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("control", routed.getStringExtra("robot_function_path"));

        Activity router = Robolectric.buildActivity(RouterActivity.class, routed).setup().get();
        Intent control = null;
        for (int i = 0; i < 100 && control == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            control = Shadows.shadowOf(router).getNextStartedActivity();
        }
        assertNotNull("the router opened nothing", control);
        assertEquals(DK4ControllerActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("d7", control.getStringExtra("robotModel"));

        Activity screen = Robolectric.buildActivity(DK4ControllerActivity.class, control).setup().get();
        assertTrue("the control screen closed: no robot", !screen.isFinishing());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String http(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
