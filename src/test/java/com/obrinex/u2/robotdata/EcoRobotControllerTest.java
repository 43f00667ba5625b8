package com.obrinex.u2.robotdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.ui.base.RobotConfig;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.EcoRobotController;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.DeviceFactory;
import moduleapi.DeviceSession;

/**
 * A U2 robot's reports, wired as the u2 entry screen wires them (EcoRobotController as the
 * platform's receiver of RobotConfig's event names, the sender's cache as its response callback):
 * each report of those names reaches the robot's cache as its data type; reports of other robots
 * or other names (a U2 robot has no map) are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoRobotControllerTest {
    private BoundRobot bound;

    @After
    public void tearDown() throws Exception {
        DeviceFactory.getInstance().clearRobots();
        bound.close();
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void reportsReachTheRobotsCache() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "U2_G";
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        EcoProtocol robot = (EcoProtocol) DeviceFactory.getInstance().createRobot(bound.app, "U2_G", "d1");
        EcoRobotController reports = new EcoRobotController(bound.app);
        DataSender sender = new DataSender(bound.app, session(robot, reports));
        robot.setDataSender(sender);
        reports.setResponseCallback(sender.getResponseCallback());
        List<String> heard = new ArrayList<>();
        robot.registerListener(new com.obrinex.module_platform.protocol.DataListener() {
            @Override
            public String[] getListenerKeys() {
                return new String[]{"CALCED_battery"};
            }

            @Override
            public void onCommand(int code, String key, Object oldValue, Object newValue) {
                heard.add(key);
            }
        });

        report(sender, "onBattery", "d1", "{\"value\":80,\"isLow\":0}");
        report(sender, "onError", "d1", "{\"code\":[102]}");
        report(sender, "onPos", "d1", "{\"x\":1}");
        report(sender, "onBattery", "d2", "{\"value\":5,\"isLow\":1}");
        report(sender, "onUnknown", "d1", "{\"a\":1}");
        ShadowLooper.idleMainLooper();

        Battery battery = (Battery) robot.getCache().get("CALCED_battery");
        assertEquals("80", String.valueOf(battery.getValue()));
        assertEquals(Arrays.asList("CALCED_battery"), heard);
        assertEquals(Arrays.asList((Object) 102), ((DeviceError) robot.getCache().get("CALCED_error")).getCode());
        assertNull(robot.getCache().get("onUnknown"));
        assertTrue(robot.getCache().getValues().size() == 2);
    }

    /** A report as the IoT client hands it on: its name, the robot's topic and its body's data. */
    private static void report(DataSender sender, String name, String did, String data) {
        String payload = "{\"body\":{\"data\":" + data + "}}";
        sender.getProtocol().onReceivePayload(name, new IOTPayload<>(IOTPayloadType.JSON, payload),
                "iot/atr/" + name + "/" + did + "/yna5xi/r1/j");
    }

    /** The session the u2 entry screen hands the module platform for an ECO-protocol robot. */
    private static DeviceSession session(EcoProtocol robot, EcoRobotController reports) {
        return new DeviceSession() {
            @Override
            public ReceiverEntry getDateReceiver() {
                return new ReceiverEntry(Arrays.asList(RobotConfig.eventNames), reports);
            }

            @Override
            public IOTDevice getIotDevice() {
                return robot.getIotDevice();
            }

            @Override
            public IOTDeviceInfo getIotDeviceInfo() {
                return robot.getRobotModel().iotDeviceInfo;
            }

            @Override
            public String getProtJson() {
                return RobotConfig.apiMappingJson;
            }

            @Override
            public void setRobotConfig(String config) {
            }
        };
    }
}
