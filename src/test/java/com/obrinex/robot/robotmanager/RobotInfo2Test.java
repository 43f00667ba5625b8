/*
 * Fills a RobotAd from a device list entry and checks what sync copies: sn becomes deviceId,
 * appLogicId the model, mid the device class and robot type, and deviceName the name. A nickname
 * set later through detail replaces that name on the next sync.
 */
package com.obrinex.robot.robotmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A robot's info as the screens read it: taken from its device list entry, and a rename of the entry shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RobotInfo2Test {

    @Test
    public void infoFollowsTheDeviceEntry() {
        IOTDeviceInfo entry = new IOTDeviceInfo();
        entry.sn = "E0001";
        entry.did = "did-1";
        entry.mid = "ls1ok3";
        entry.appLogicId = "DR_935G";
        entry.deviceName = "DEEBOT 935";
        RobotAd info = new RobotAd();
        info.deviceInfo = entry;

        info.sync();
        assertEquals("E0001", info.deviceId);
        assertEquals("DR_935G", info.model);
        assertEquals("ls1ok3", info.deviceClass);
        assertEquals("DEEBOT 935", info.name);
        assertEquals("ls1ok3", info.getRobotType());

        info.detail.nickName = "Kitchen";
        // device is the very entry that was given as deviceInfo.
        assertSame(entry, info.device);
        // sync returns an object whose name is now the nickname, so the call can be chained.
        assertEquals("Kitchen", info.sync().name);
    }
}
