package com.obrinex.module.nativemodule_v1;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.stub.CloudServer;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform_v2.basic.ModulePlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The module platform starts the native module from its module list, as the application starts it;
 * a page's "Module" request for NativeModule is answered from the cloud: the user's robots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeModuleLauncherTest {

    @Test
    public void aPageAsksTheNativeModuleForTheUsersRobots() throws Exception {
        CloudServer cloud = new CloudServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharedConfiger.saveString(app, ParamKey.USERIDKEY, "u1");
            OkHttpUtil.getInstance(app).setBaseUrl(cloud.url());
            // the cloud client and the native module are one a process: started anew for this app
            Field instance = RobotCtlUtil.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            NativeModuleLauncher.getInstance().destroy();
            BoundRobot.http(cloud.url() + "/", "{\"todo\":\"SetDeviceNick\",\"userid\":\"u1\",\"did\":\"d1\",\"nick\":\"Kitchen\"}");

            ModulePlatform platform = ModulePlatform.getInstance(app);
            platform.initModules();
            // a platform that an earlier application started has its modules already: this one joins again
            NativeModuleLauncher.getInstance().initModule(app);
            String[] answer = new String[1];
            platform.sendData("{\"type\":\"Module\",\"data\":{\"name\":\"NativeModule\",\"requestKey\":\"GetDevicelist\",\"params\":{}}}",
                    result -> answer[0] = result);
            BoundRobot.await(() -> answer[0] != null);

            JSONArray devices = new JSONObject(answer[0]).getJSONArray("devices");
            assertEquals(1, devices.length());
            assertEquals("Kitchen", devices.getJSONObject(0).getString("nick"));
        } finally {
            OkHttpUtil.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl("release");
            cloud.stop();
        }
    }
}
