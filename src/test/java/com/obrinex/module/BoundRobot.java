package com.obrinex.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.DC;
import com.google.gson.JsonObject;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.router.PlatformRouterActivity;
import com.obrinex.robot.multilang.Language;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import platform.module.ModuleManager;

/**
 * A signed-in user with robot "d1" bound at the cloud stand-in, its modules on the module
 * platform, and its module screens opened through the "platform" route as the robot screen opens
 * them. Tests call close() in @After.
 */
public class BoundRobot {
    public final CloudServer cloud;
    public final Application app = RuntimeEnvironment.getApplication();
    public final IOTDeviceInfo info = new IOTDeviceInfo();
    private final JSONObject auth;

    /** A robot with the module name (version 1, native), with its options (JSON) or none. */
    public BoundRobot(String name, String options) throws Exception {
        cloud = new CloudServer(0);
        MMKV.initialize(app);
        JSONObject user = new JSONObject(new String(new URL(cloud.url() + "/v1/user/registerByEmail?email=r@b.c&password=pw")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        auth = new JSONObject().put("userid", user.getString("uid")).put("token", user.getString("accessToken"));
        post("/api/appsvr/app.do", new JSONObject().put("todo", "AddOneDevice").put("did", "d1").put("class", "yna5xi")
                .put("resource", "r1").put("nick", "Hall"));
        NgIotManager.setCloudHost(cloud.url().substring("http://".length()));
        NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null,
                DC.DCHangZhou, com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
        info.did = "d1";
        info.sn = "d1";
        info.mid = "yna5xi";
        info.resource = "r1";
        info.vendor = Vendor.ng;
        JsonObject module = new JsonObject();
        module.addProperty("name", name);
        module.addProperty("version", "1");
        module.addProperty("type", "native");
        module.addProperty("routePath", name);
        module.addProperty("options", options);
        // the platform takes a robot's modules only with its more-list
        info.cfg = "{\"module\":[" + module + ",{\"name\":\"more_list\",\"version\":\"1\",\"type\":\"native\",\"options\":\"\"}],\"morelist\":[]}";
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        // the app's analytics, as the Application starts them, sending to the stand-in
        app.getSharedPreferences("bd_cache", Context.MODE_PRIVATE).edit().putString("bigdataUrl", cloud.url()).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        BigDataReporter.getInstance().init(app, true);
        Router.INSTANCE.init(app);
        MultiLangBuilder.init("en", "US").loadLanguage(app, Language.EN);
        ModuleManager.getInstance(app).initFromConfig(null, new RobotSimpleApi(app, info));
    }

    /** A command to the robot as its owner sends it, e.g. "clean". */
    public String post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.put("auth", auth).toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens the module screen of routeName through the platform route; the intent it starts. */
    public Intent open(String routeName) {
        Router.INSTANCE.build(app, "platform").withString("route_name", routeName).navigate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity router = Robolectric.buildActivity(PlatformRouterActivity.class, intent).setup().get();
        return shadowOf(router).getNextStartedActivity();
    }

    /** Runs the main looper until done holds (the robot's answers come back on it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void close() throws Exception {
        ModuleManager.getInstance(app).destroy();
        NgIotManager.disconnect();
        OkHttpUtil.getInstance(app).setBaseUrl("release");
        cloud.stop();
    }
}
