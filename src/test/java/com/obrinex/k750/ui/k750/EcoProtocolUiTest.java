/*
 * Builds an EcoProtocolUi under Robolectric from a hand-filled IOTDeviceInfo, then checks the
 * RobotInfo2 it exposes and the error manager's reply to one robot command. After each test, the
 * static IOTClient instance is cleared by reflection so that no client held there carries into the
 * next test.
 */
package com.obrinex.k750.ui.k750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.Vendor;
import com.obrinex.k750.module.errormanager.ErrorManager;
import com.obrinex.module_platform.protocol.DataListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.device2.RobotInfo2;

/**
 * A K750 robot as its screens read it: the device entry under the names they use (deviceId,
 * deviceClass, model, through getRobotInfo and getDeviceInfo), and its error manager telling a
 * registered presenter the hint when robot data arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoProtocolUiTest {

    @After
    public void tearDown() throws Exception {
        Field f = IOTClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        // The first argument is null because the field is static and has no owning object.
        f.set(null, null);
    }

    @Test
    public void screensReadTheDeviceEntryAndHearErrorHints() {
        IOTDeviceInfo info = new IOTDeviceInfo();
        info.sn = "E0001";
        info.did = "did-1";
        info.mid = "k750cls";
        info.appLogicId = "DK_750_NEW";
        info.nickName = "Kitchen";
        info.vendor = Vendor.ng;
        EcoProtocolUi robot = new EcoProtocolUi(RuntimeEnvironment.getApplication(), info);

        RobotInfo2 robotInfo = robot.getRobotInfo();
        assertEquals("E0001", robotInfo.deviceId);
        assertEquals("did-1", robotInfo.did);
        assertEquals("k750cls", robotInfo.deviceClass);
        assertEquals("DK_750_NEW", robotInfo.model);
        assertEquals("Kitchen", robotInfo.name);
        // assertSame checks that the entry holds the very object passed in, not an equal copy.
        assertSame(info, robotInfo.deviceInfo);
        // getDeviceInfo must hand back the same RobotInfo2 that getRobotInfo returned.
        assertSame(robotInfo, robot.getDeviceInfo());

        ErrorManager errorManager = robot.getErrorManager();
        ArrayList<String> hints = new ArrayList<>();
        // The listener joins hint and show with "/" so one string records both arguments of each
        // call.
        errorManager.register("card", (hint, show) -> hints.add(hint + "/" + show));
        ((DataListener) errorManager).onCommand(0, "CALCED_battery", null, "80");
        assertEquals(1, hints.size());
        // "/false" traces to an empty hint with show false: a battery report alone asks for no
        // visible hint.
        assertEquals("/false", hints.get(0));
        assertFalse(errorManager.isDialogShowing());
    }
}
