/*
 * Builds the K750 robot on the platform's sender, opens the network page and waits for its content
 * layout to show, which the test takes as the sign the robot's answer has been shown. One test
 * reads the wifi name, IP and MAC from three item rows. The other destroys the page and checks
 * that no MorePresenter is left among the listeners of the robot protocol's data cache. tearDown
 * clears the factory's robots and device entry and nulls IOTClient's instance.
 */
package com.obrinex.k750.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.k750.R;
import com.obrinex.k750.common.frameworkv1.more.MorePresenter;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform.protocol.DataCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/** The K750 network page asks the bound robot for its network and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobotNetInfoActivityTest {

    @After
    public void tearDown() throws Exception {
        // Robots and the device entry are cleared on the live factory; its instance is not dropped
        // here.
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        java.lang.reflect.Field client = IOTClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
    }

    /**
     * Every item row holds a child with the same value id, so the lookup goes through the item row
     * first to pick the right one.
     */
    private static String value(RobotNetInfoActivity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.dv3ss_tv_more_item_value)).getText().toString();
    }

    @Test
    public void showsTheRobotsNetwork() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            // as the K750 main screen leaves the robot: made from the device entry, on the platform's sender
            DeviceFactory.getInstance().setIotDeviceInfo(robot.info);
            EcoProtocolBase k750 = (EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(robot.app, "d1", null);
            k750.setProtocolClient(ModuleManager.getInstance(robot.app).getDataSender());

            Intent intent = new Intent(robot.app, RobotNetInfoActivity.class).putExtra("robotModel", "d1");
            RobotNetInfoActivity screen = Robolectric.buildActivity(RobotNetInfoActivity.class, intent).setup().get();
            // The content layout becoming visible is the sign the robot's network answer is on the
            // page.
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            assertEquals("home", value(screen, R.id.miv_wifi_name));
            assertEquals("10.0.0.20", value(screen, R.id.miv_ip));
            assertEquals("a4:5e:60:00:00:01", value(screen, R.id.mac));
        }
    }

    @Test
    public void aClosedNetworkPageLeavesNoListenerOnTheRobot() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            DeviceFactory.getInstance().setIotDeviceInfo(robot.info);
            EcoProtocolBase k750 = (EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(robot.app, "d1", null);
            k750.setProtocolClient(ModuleManager.getInstance(robot.app).getDataSender());

            Intent intent = new Intent(robot.app, RobotNetInfoActivity.class).putExtra("robotModel", "d1");
            ActivityController<RobotNetInfoActivity> controller = Robolectric.buildActivity(RobotNetInfoActivity.class, intent).setup();
            BoundRobot.await(() -> controller.get().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            controller.pause().stop().destroy();
            // listeners is private to DataCache, so it is read by reflection from the robot's
            // protocol.
            java.lang.reflect.Field listeners = DataCache.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            // A MorePresenter here would still be called with the robot's network after its page
            // was destroyed.
            for (Object listener : (java.util.List<?>) listeners.get(k750.getProtocol())) {
                assertFalse(listener instanceof MorePresenter);
            }
        }
    }
}
