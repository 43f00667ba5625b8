package com.obrinex.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import platform.module.ModuleManager;

/**
 * A robot bound to a signed-in user at the cloud stand-in, registered with the module platform
 * under the given modules (name, version 1, route = name) and its more list; a module screen opens as the robot's
 * more list opens it, through the "platform" route.
 */
public class BoundRobot implements AutoCloseable {
    public final CloudServer cloud = new CloudServer(0);
    public final Application app = RuntimeEnvironment.getApplication();
    public final IOTDeviceInfo info = new IOTDeviceInfo();
    public final String uid;
    public final String token;

    public BoundRobot(String... modules) throws Exception {
        MMKV.initialize(app);
        MultiLangBuilder.init("en", "US");
        MultiLangBuilder.loadOrFallback(app);
        // as the app starts it: the screens report their events (analytics off)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        app.getSharedPreferences("bd_cache", android.content.Context.MODE_PRIVATE).edit().putString("bigdataUrl", cloud.url()).commit();
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false);
        JSONObject user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=m@a.r&password=pw", null)).getJSONObject("data");
        uid = user.getString("uid");
        token = user.getString("accessToken");
        // signed in to the IoT cloud, as the app's sign-in leaves it; the account API at the stand-in
        com.obrinex.utils.SpUtils.putString(app, "IOT_USERID", uid);
        com.obrinex.econetwork.okhttp.OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Robot\"}");
        NgIotManager.setCloudHost(cloud.url().substring("http://".length()));
        NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null, DC.DCHangZhou,
                com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
        Router.INSTANCE.init(app);
        info.did = "d1";
        info.sn = "d1";
        info.mid = "yna5xi";
        info.resource = "r1";
        info.nickName = "Robot";
        info.vendor = Vendor.ng;
        // the robot's module config as the cloud hands it: its modules, the more list among them
        StringBuilder cfg = new StringBuilder("{\"module\":[{\"name\":\"more_list\",\"version\":\"1\",\"type\":\"native\",\"options\":\"\"}");
        for (String m : modules) {
            cfg.append(",").append("{\"name\":\"").append(m)
                    .append("\",\"version\":\"1\",\"type\":\"native\",\"routePath\":\"").append(m).append("\"}");
        }
        info.cfg = cfg.append("],\"morelist\":[]}").toString();
        ModuleManager.getInstance(app).initFromConfig(null, new com.obrinex.module_platform.exposed.RobotSimpleApi(app, info));
    }

    /** Opens the module through the platform route and returns its screen, created and resumed. */
    public <T extends Activity> T open(String module, Class<T> screen) {
        Router.INSTANCE.build(app, "platform").withString("route_name", module).navigate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity router = Robolectric.buildActivity(com.obrinex.module_platform.router.PlatformRouterActivity.class, intent).setup().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the condition holds (the robot's answers come on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The robot's answer to a query, asked as a module asks it (the data, or "error CODE"). */
    public String ask(String command) throws InterruptedException {
        String[] answer = new String[1];
        ModuleManager.getInstance(app).getDataSender().request("{\"type\":\"MQTT\",\"data\":{\"name\":\"" + command + "\"}}",
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer[0] = "error " + code;
                    }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Override
    public void close() {
        ModuleManager.getInstance(app).destroy();
        NgIotManager.disconnect();
        com.obrinex.econetwork.okhttp.OkHttpUtil.getInstance(app).setBaseUrl("release");
        cloud.stop();
    }

    public static String http(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
