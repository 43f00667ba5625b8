package com.obrinex.u2.ui.cleanmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.ui.base.RobotConfig;
import com.obrinex.u2.R;
import com.obrinex.u2.common.controller.UIController;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.EcoRobotController;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * A U2 robot bound in the IoT stand-in, wired as the u2 entry screen wires it (its command channel
 * the platform's sender, EcoRobotController the receiver of RobotConfig's event names with the
 * sender's cache as its response callback): its control screen runs its commands against the
 * robot, and its reports reach the robot's cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class U2ControllerActivityTest {
    private BoundRobot bound;
    private EcoProtocol robot;
    private DataSender sender;
    private EcoRobotController reports;

    /** The robot as the entry screen hands it on: made by the factory, its channel and receiver set. */
    private void bindU2Robot() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "U2_G";
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        robot = (EcoProtocol) DeviceFactory.getInstance().createRobot(bound.app, "U2_G", "d1");
        reports = new EcoRobotController(bound.app);
        sender = new DataSender(bound.app, session(robot, reports));
        robot.setDataSender(sender);
        reports.setResponseCallback(sender.getResponseCallback());
    }

    @Test
    public void theControlScreenStartsACleanOnTheRobot() throws Exception {
        bindU2Robot();
        Intent intent = new Intent(bound.app, U2ControllerActivity.class).putExtra("appLogicId", "U2_G")
                .putExtra("robotModel", "d1").putExtra("deviceinfo", bound.info);
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, intent).setup().get();
        assertSame(robot, screen.appLogic);
        // the screen loads the robot's state: an idle robot
        BoundRobot.await(() -> robot.getCache().get("CALCED_cleaninfo") != null);
        assertEquals("idle", ((CleanInfo) robot.getCache().get("CALCED_cleaninfo")).getState());

        UIController bar = screen.findViewById(R.id.controller_ui);
        bar.getViewForType(UIControllerEnum.ViewType.Clean).performClick();
        String answer = bound.ask("getCleanInfo");
        for (int i = 0; i < 40 && !answer.contains("\"state\":\"clean\""); i++) {
            Thread.sleep(50);
            answer = bound.ask("getCleanInfo");
        }
        assertTrue(answer, answer.contains("\"state\":\"clean\""));
    }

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

    /** A cleaning robot's bar offers pause: the tap pauses the robot. */
    @Test
    public void aCleaningRobotIsPausedFromTheBar() throws Exception {
        bindU2Robot();
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("auto");
        // the channel's first call also fetches its hosts: sent until the robot cleans
        for (int i = 0; i < 10 && !bound.ask("getCleanInfo").contains("\"state\":\"clean\""); i++) {
            robot.sendClean(clean, null);
            Thread.sleep(200);
        }
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        // the phone's network comes up: the screen takes commands only while it has one
        bound.app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        UIController bar = screen.findViewById(R.id.controller_ui);
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Clean);
        assertEquals(UIControllerEnum.State.Clean, bar.getState());

        bar.getViewForType(UIControllerEnum.ViewType.PauseClean).performClick();
        String answer = bound.ask("getCleanInfo");
        for (int i = 0; i < 40 && !answer.contains("\"pause\""); i++) {
            Thread.sleep(50);
            answer = bound.ask("getCleanInfo");
        }
        assertTrue(answer, answer.contains("\"motionState\":\"pause\""));
    }

    /** Reports of the subscribed names are kept as their types; other robots' and other names' are dropped. */
    @Test
    public void reportsReachTheRobotsCache() throws Exception {
        bindU2Robot();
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
