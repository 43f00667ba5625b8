package com.obrinex.module.multimap_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_sdk.bean.Module;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import platform.module.ModuleManager;

/**
 * The multi-map module's data on a robot bound in the IoT stand-in: its maps are listed from the
 * robot, and a map renamed, deleted or put in a saved map's place reads back so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiMapViewModelTest {
    private CloudServer cloud;
    private Application app;
    private final List<String> events = new ArrayList<>();
    private MultiMapViewModel model;

    @Before
    public void setUp() throws Exception {
        // the IoT client and its request queue are one a process: each test starts them anew
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        cloud = new CloudServer(0);
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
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
        module.setName("multimap");
        module.setVersion("1");
        module.setType("native");
        ModuleManager.getInstance(app).initModule(module);
        model = new MultiMapViewModel();
        model.addListener(new MultimapCallback() {
            @Override
            public void onRobotEvent(int event) {
                events.add("ok " + event);
            }

            @Override
            public void onRobotError(int error) {
                events.add("fail " + error);
            }
        });
    }

    @After
    public void tearDown() {
        ModuleManager.getInstance(app).destroy();
        NgIotManager.disconnect();
        cloud.stop();
    }

    @Test
    public void theRobotsMapsAreListedRenamedReplacedAndDeleted() throws Exception {
        assertEquals(List.of("1", "2"), maps());
        assertEquals(Integer.valueOf(0), model.getMultiMapInfos().getInfo().get(1).getStatus());

        act("1", "mod", null, "Ground floor");
        assertEquals("ok 0", await());
        assertEquals(List.of("1", "2"), maps());
        assertEquals("Ground floor", model.getMultiMapInfos().getInfo().get(0).getName());

        // the unsaved map takes the saved one's place, its name and its index
        act("2", "replace", "1", null);
        assertEquals("ok 0", await());
        assertEquals(List.of("2"), maps());
        RobotMapInfo kept = model.getMultiMapInfos().getInfo().get(0);
        assertEquals("Ground floor", kept.getName());
        assertEquals(Integer.valueOf(1), kept.getStatus());

        act("2", "del", null, null);
        assertEquals("ok 15", await());
        assertEquals(List.of(), maps());
    }

    @Test
    public void anActOnAMapTheRobotLacksFailsAndTheSwitchReadsBack() throws Exception {
        act("9", "del", null, null);
        assertEquals("fail 15", await());
        act("9", "mod", null, "Attic");
        assertEquals("fail 0", await());

        model.setMultiMapEnable(false);
        assertEquals("ok 4", await());
        model.requestMultiMapState();
        assertEquals("ok 3", await());
        assertTrue(!model.isEnabled());
    }

    private List<String> maps() throws InterruptedException {
        model.loadCachedMapInfo();
        assertEquals("ok 1", await());
        List<String> mids = new ArrayList<>();
        for (RobotMapInfo info : model.getMultiMapInfos().getInfo()) {
            mids.add(info.getMid());
        }
        return mids;
    }

    private void act(String mid, String act, String reMid, String name) {
        RobotMapInfo info = new RobotMapInfo();
        info.setMid(mid);
        info.setAct(act);
        info.setReMid(reMid);
        info.setName(name);
        model.setCachedMapInfo(info);
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? "none" : events.remove(0);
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
