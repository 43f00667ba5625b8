/*
 * Opens the user menu from the "user_menu" route with the IoT client pointed at the fixture's
 * cloud. The cloud returns the robot's help, and the menu's pager must hold three pages. The IoT
 * client and NetRequestUtil keep their instances in static fields, and DataParseUtil keeps a
 * cached host, so all three are cleared after each test and also before it.
 */
package com.obrinex.module.user_menu_v1;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDynamicHost;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SharedConfiger;
import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The user menu asks the cloud for the robot's help and shows its FAQ, guide and video pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserMenuActivityTest {

    /** The IoT client is one a process, on the first Application it saw. */
    @After
    public void resetIotClient() throws Exception {
        // Every static field whose type is its own class is set to null in IOTClient and
        // NetRequestUtil, so the next use builds a fresh instance on the current test's
        // Application.
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The cached dynamic host is dropped as well, so a host from an earlier test is not
        // reused.
        DataParseUtil.iotDynamicHost = null;
    }

    @Test
    public void theUserMenuOpensThroughTheRouteWithItsThreePages() throws Exception {
        // It is also called at the start, in case an earlier test in the same process left
        // instances behind.
        resetIotClient();
        try (BoundRobot robot = new BoundRobot("user_menu")) {
            // the IoT sign-in leaves the user and the cloud's host for the IoT client
            JSONObject auth = robot.auth;
            SharedConfiger.saveString(robot.app, ParamKey.USERIDKEY, auth.getString("userid"));
            SharedConfiger.saveString(robot.app, ParamKey.USERTOKENKEY, auth.getString("token"));
            IOTDynamicHost hosts = new IOTDynamicHost();
            hosts.maGw = robot.cloud.url().substring("http://".length());
            DataParseUtil.saveDynamicHost(robot.app, hosts);

            UserMenuActivity screen = robot.open("user_menu", UserMenuActivity.class);
            ViewPager pager = screen.findViewById(R.id.pager_binging);
            // The adapter is set only after the cloud answers, so its presence marks the pages as
            // loaded.
            BoundRobot.await(() -> pager.getAdapter() != null);
            assertEquals(3, pager.getAdapter().getCount());
            // robotClass holds the device class of the fixture robot that the route opened.
            assertEquals("yna5xi", screen.robotClass);
        }
    }
}
