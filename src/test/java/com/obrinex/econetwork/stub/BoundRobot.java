package com.obrinex.econetwork.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.DC;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_sdk.bean.Module;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.framework.callback.ResultCallback;
import platform.module.ModuleManager;

/**
 * For tests: a user signed up at the cloud stand-in with robot d1 bound, the robot's channel up,
 * the module platform on that robot and the named module's launcher wired to it.
 */
public final class BoundRobot {
    public final CloudServer cloud;
    public final Application app;

    public BoundRobot(Application app, String moduleName) throws Exception {
        this.app = app;
        // the IoT client and its request queue are one a process: each test starts them anew
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        MMKV.initialize(app);
        cloud = new CloudServer(0);
        JSONObject user = new JSONObject(http(cloud.url() + "/v1/user/registerByEmail?email=m@a.p&password=pw", null)).getJSONObject("data");
        http(cloud.url() + "/api/appsvr/app.do", "{\"todo\":\"AddOneDevice\",\"auth\":{\"userid\":\"" + user.getString("uid")
                + "\",\"token\":\"" + user.getString("accessToken") + "\"},\"did\":\"d1\",\"class\":\"yna5xi\",\"resource\":\"r1\",\"nick\":\"Robot\"}");
        NgIotManager.setCloudHost(cloud.url().substring("http://".length()));
        NgIotManager.initTech(app, user.getString("uid"), Platform.ANDROID, "and", user.getString("accessToken"), null,
                DC.DCHangZhou, com.elnolor.ngiot.cloud.enums.Vendor.VendorCN);
        IOTDeviceInfo robot = new IOTDeviceInfo();
        robot.did = "d1";
        robot.sn = "d1";
        robot.mid = "yna5xi";
        robot.resource = "r1";
        robot.vendor = Vendor.ng;
        ModuleManager.getInstance(app).initPlatform(new RobotSimpleApi(app, robot));
        Module module = new Module();
        module.setName(moduleName);
        module.setVersion("1");
        module.setType("native");
        ModuleManager.getInstance(app).initModule(module);
        // the robot's channel may drop its first call while it comes up: wait until it answers
        AtomicBoolean up = new AtomicBoolean();
        for (int i = 0; i < 20 && !up.get(); i++) {
            ModuleManager.getInstance(app).getDataSender().request("{\"type\":\"MQTT\",\"data\":{\"name\":\"getMultiMapState\"}}",
                    new ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            up.set(true);
                        }

                        @Override
                        public void onError(int code, String message) {
                        }
                    });
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        ModuleManager.getInstance(app).destroy();
        NgIotManager.disconnect();
        cloud.stop();
    }

    private static String http(String url, String json) throws Exception {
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
