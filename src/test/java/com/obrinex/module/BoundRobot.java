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
import com.google.gson.JsonObject;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.router.PlatformRouterActivity;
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
 * A robot "d1" bound to a signed-in user at the cloud stand-in, registered with the module platform
 * under the given modules (version 1, native, route = name) and its more list; a module screen opens
 * as the robot's more list opens it, through the "platform" route.
 */
public class BoundRobot implements AutoCloseable {
    public final CloudServer cloud = new CloudServer(0);
    public final Application app = RuntimeEnvironment.getApplication();
    public final IOTDeviceInfo info = new IOTDeviceInfo();
    /** The owner's IoT auth (userid, token), as the cloud's calls carry it. */
    public final JSONObject auth;

    /** A robot with these modules, each without options. */
    public BoundRobot(String... modules) throws Exception {
        this(entries(modules, null));
    }

    /** A robot with the one module and its options (JSON) or none. */
    public BoundRobot(String name, String options) throws Exception {
        this(entries(new String[]{name}, options));
    }

    /** A robot with the one module at this version, opened by its own name, and its options (JSON) or none. */
    public static BoundRobot atVersion(String name, String version, String options) throws Exception {
        return new BoundRobot(name, version, name, options);
    }

    /** A robot with these modules, each at its version and opened by its name: name, version, name, version, ... */
    public static BoundRobot atVersions(String... namesAndVersions) throws Exception {
        StringBuilder cfg = new StringBuilder();
        for (int i = 0; i < namesAndVersions.length; i += 2) {
            cfg.append(entry(namesAndVersions[i], namesAndVersions[i + 1], namesAndVersions[i], null)).append(",");
        }
        return new BoundRobot(cfg);
    }

    /** A robot with the one module of this version, opened by its route, and its options (JSON) or none. */
    public BoundRobot(String name, String version, String route, String options) throws Exception {
        this(new StringBuilder(entry(name, version, route, options)).append(","));
    }

    private static String entry(String name, String version, String route, String options) {
        JsonObject module = new JsonObject();
        module.addProperty("name", name);
        module.addProperty("version", version);
        module.addProperty("type", "native");
        module.addProperty("routePath", route);
        module.addProperty("options", options);
        return module.toString();
    }

    private static StringBuilder entries(String[] modules, String options) {
        StringBuilder cfg = new StringBuilder();
        for (String m : modules) {
            cfg.append(entry(m, "1", m, options)).append(",");
        }
        return cfg;
    }

    /** A robot whose more list (module more_list, opened by its name) has these options (JSON) and these row groups (the cfg's morelist). */
    public static BoundRobot withMoreList(String options, String moreList) throws Exception {
        return new BoundRobot(new StringBuilder(), moreList, options);
    }

    private BoundRobot(StringBuilder modules) throws Exception {
        this(modules, "[]", "");
    }

    private BoundRobot(StringBuilder modules, String moreList, String moreOptions) throws Exception {
        MMKV.initialize(app);
        // the file provider keeps each authority's roots (an earlier test's data dir) in a static cache: this test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        MultiLangBuilder.init("en", "US");
        MultiLangBuilder.loadOrFallback(app);
        // as the app starts it: the screens report their events (analytics off)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        app.getSharedPreferences("bd_cache", android.content.Context.MODE_PRIVATE).edit().putString("bigdataUrl", cloud.url()).commit();
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false);
        JSONObject user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=m@a.r&password=pw", null)).getJSONObject("data");
        auth = new JSONObject().put("userid", user.getString("uid")).put("token", user.getString("accessToken"));
        post("/api/appsvr/app.do", new JSONObject().put("todo", "AddOneDevice").put("did", "d1").put("class", "yna5xi")
                .put("resource", "r1").put("nick", "Robot"));
        NgIotManager.setCloudHost(cloud.url().substring("http://".length()));
        NgIotManager.setMqttHost(cloud.iot.broker().host());
        NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null, DC.DCHangZhou,
                com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
        OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
        // the IoT sign-in leaves the user's id and token for the modules' account calls and map pictures
        com.obrinex.utils.SpUtils.putString(app, "IOT_USERID", user.getString("uid"));
        com.obrinex.utils.SpUtils.putString(app, "IOT_TOKEN", user.getString("accessToken"));
        Router.INSTANCE.init(app);
        info.did = "d1";
        info.sn = "d1";
        info.mid = "yna5xi";
        info.resource = "r1";
        info.nickName = "Robot";
        info.vendor = Vendor.ng;
        // the robot's module config as the cloud hands it: its modules and the more list (the platform takes them only with it)
        info.cfg = "{\"module\":[" + modules + entry("more_list", "1", "more_list", moreOptions) + "],\"morelist\":" + moreList + "}";
        ModuleManager.getInstance(app).initFromConfig(null, new RobotSimpleApi(app, info));
    }

    /** A request to the cloud as the robot's owner sends it, e.g. a command to the robot. */
    public String post(String path, JSONObject body) throws Exception {
        return http(cloud.url() + path, body.put("auth", auth).toString());
    }

    /** Opens the module through the platform route; the intent it starts. */
    public Intent open(String module) {
        Router.INSTANCE.build(app, "platform").withString("route_name", module).navigate();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity router = Robolectric.buildActivity(PlatformRouterActivity.class, intent).setup().get();
        return shadowOf(router).getNextStartedActivity();
    }

    /** Opens the module through the platform route and returns its screen, created and resumed. */
    public <T extends Activity> T open(String module, Class<T> screen) {
        Intent next = open(module);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the condition holds (the robot's answers come on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The robot's answer to a query, asked as a module asks it (the data, or "error CODE"). */
    public String ask(String command) throws InterruptedException {
        return ask(command, null);
    }

    /** The same, with the query's params (a JSON object; null: none). */
    public String ask(String command, String params) throws InterruptedException {
        String[] answer = new String[1];
        ModuleManager.getInstance(app).getDataSender().request("{\"type\":\"MQTT\",\"data\":{\"name\":\"" + command + "\""
                + (params == null ? "" : ",\"params\":" + params) + "}}",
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
        NgIotManager.setMqttHost(null);
        OkHttpUtil.getInstance(app).setBaseUrl("release");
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
