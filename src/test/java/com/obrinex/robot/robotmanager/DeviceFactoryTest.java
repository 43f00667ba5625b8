/*
 * Builds two LocalRobots and checks that DeviceFactory.removeRobot drops only the robot with the
 * given serial number. The test expects each LocalRobot to be findable in the factory by its
 * serial once it is constructed.
 */
package com.obrinex.robot.robotmanager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.obrinex.robot.robot.more.LocalRobot;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Leaving one robot's screen drops that robot from the factory and keeps the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceFactoryTest {
    @After
    public void tearDown() {
        // The factory is one instance for the whole process, so robots made here would otherwise
        // show up in later tests.
        DeviceFactory.getInstance().clearRobots();
    }

    @Test
    public void removingOneRobotKeepsTheOthers() {
        new LocalRobot(device("a"), new ArrayList<>());
        Robot other = new LocalRobot(device("b"), new ArrayList<>());

        DeviceFactory.getInstance().removeRobot("a");

        assertNull(DeviceFactory.getInstance().getRobotBySn("a"));
        assertSame(other, DeviceFactory.getInstance().getRobotBySn("b"));
    }

    /**
     * Only sn is filled in, because the factory finds robots by it.
     */
    private static IOTDeviceInfo device(String sn) {
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.sn = sn;
        return info;
    }
}
