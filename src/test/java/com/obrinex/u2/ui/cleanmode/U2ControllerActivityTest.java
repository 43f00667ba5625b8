package com.obrinex.u2.ui.cleanmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brironia.app.Finger;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform.protocol.DataSender;
import com.obrinex.module_platform.protocol.ReceiverEntry;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.ui.base.RobotConfig;
import com.obrinex.u2.R;
import com.obrinex.u2.common.controller.UIController;
import com.obrinex.u2.common.controller.UIControllerEnum;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.ecoprotocol.EcoRobotController;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.device.DeviceFactory;
import app.prefs.GuideSp;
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
        // the guide flags' store is the test's; the cache of an earlier test's flags outlives it
        Field cache = app.prefs2.GuidePrefs.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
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

    /**
     * A new user's first visit: the first-use guide is walked as it asks (a tap on from its mode
     * step, then its finger's More, which opens the more list), and back on the screen start,
     * pause and charge by finger reach the robot while the status follows it.
     */
    @Test
    public void theFirstUseGuideIsWalkedThenTheStatusFollowsTheRobot() throws Exception {
        bindU2Robot();
        ActivityController<U2ControllerActivity> opened = Robolectric.buildActivity(U2ControllerActivity.class,
                new Intent(bound.app, U2ControllerActivity.class).putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup();
        U2ControllerActivity screen = opened.get();
        bound.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.GUIDE);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("the guide's layer", 2, decor.getChildCount());
        ViewGroup layer = (ViewGroup) decor.getChildAt(1);
        // its mode step: its text, and a tap anywhere goes on
        assertTrue(((TextView) layer.getChildAt(layer.getChildCount() - 3)).getText().toString().startsWith("Swipe"));
        Finger.tap(screen, layer.getChildAt(layer.getChildCount() - 1));
        // its More step: the More button under its finger
        View more = layer.getChildAt(0);
        assertTrue(more.hasOnClickListeners());
        Finger.tap(screen, more);
        assertEquals("the layer is gone", 1, decor.getChildCount());
        assertTrue(Shadows.shadowOf(screen).getNextStartedActivity() != null);
        opened.pause().resume();

        UIController bar = screen.findViewById(R.id.controller_ui);
        View middle = screen.findViewById(R.id.rl_middle_btn);
        TextView status = screen.findViewById(R.id.deebot_statues);
        // the screen's subscription to the robot's reports in place: a report sent before it is not heard
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown()
                && robot.getCache().get("CALCED_mqtt_online") != null
                && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        // the loads the connection starts are answered before the user's finger comes
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        Finger.tap(screen, middle);
        // the robot's water box is on: it mops
        BoundRobot.await(() -> "Mopping".contentEquals(status.getText()));
        assertEquals("Mopping", status.getText().toString());
        assertTrue(bound.ask("getCleanInfo").contains("\"motionState\":\"working\""));

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Finger.tap(screen, middle);
        BoundRobot.await(() -> "Paused".contentEquals(status.getText()));
        assertEquals("Paused", status.getText().toString());
        assertTrue(bound.ask("getCleanInfo").contains("\"motionState\":\"pause\""));
        // the paused robot's note, once
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));

        Finger.tap(screen, screen.findViewById(R.id.iv_rightstop_btn));
        Finger.tap(((DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom")).getDialog().findViewById(R.id.tv_go_charge));
        BoundRobot.await(() -> "Returning to charge".contentEquals(status.getText()));
        assertEquals("Returning to charge", status.getText().toString());
        assertTrue(bound.ask("getCleanInfo").contains("goCharging"));
    }

    /**
     * A clean started while the app's connection to the cloud's broker is broken: its report is
     * lost, and once the connection is back the screen loads the robot's state again.
     */
    @Test
    public void aCleanStartedWhileTheConnectionIsDownShowsOnceItIsBack() throws Exception {
        bindU2Robot();
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        bound.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TextView status = screen.findViewById(R.id.deebot_statues);
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.READY && robot.getCache().get("CALCED_mqtt_online") != null
                && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        assertEquals("Standby", status.getText().toString());

        bound.cloud.iot.broker().dropAll();
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.UNCONNECTED);
        Clean clean = new Clean();
        clean.setAct("start");
        clean.setType("auto");
        robot.sendClean(clean, null);
        // the client tries again after its back-off (a second)
        for (int i = 0; i < 100 && !"Mopping".contentEquals(status.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertEquals("Mopping", status.getText().toString());
    }

    /**
     * On a phone: a clean paused and ended by finger, then a return to the charger stopped by
     * finger; each time the robot is idle, the bar's status reads Standby, not the state it left.
     */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void theIdleBarShowsStandbyAfterAnEndedCleanAndAStoppedReturn() throws Exception {
        bindU2Robot();
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        bound.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        UIController bar = screen.findViewById(R.id.controller_ui);
        View middle = screen.findViewById(R.id.rl_middle_btn);
        TextView status = screen.findViewById(R.id.deebot_statues);
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.READY && robot.getCache().get("CALCED_mqtt_online") != null
                && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        Finger.tap(screen, middle);
        BoundRobot.await(() -> "Mopping".contentEquals(status.getText()));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Finger.tap(screen, middle);
        BoundRobot.await(() -> "Paused".contentEquals(status.getText()));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));

        // End: the robot stops, idle
        Finger.tap(screen, screen.findViewById(R.id.iv_rightstop_btn));
        Finger.tap(((DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom")).getDialog().findViewById(R.id.tv_stop_clean));
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown());
        assertTrue(bound.ask("getCleanInfo").contains("\"state\":\"idle\""));
        assertEquals("Standby", status.getText().toString());

        // Recharge, then the return stopped: idle again
        Finger.tap(screen, screen.findViewById(R.id.iv_gocharge_btn));
        BoundRobot.await(() -> "Returning to charge".contentEquals(status.getText()));
        Finger.tap(screen, screen.findViewById(R.id.iv_gocharge_stop_btn));
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown());
        assertTrue(bound.ask("getCleanInfo").contains("\"state\":\"idle\""));
        assertEquals("Standby", status.getText().toString());
    }

    /** On a phone, the robot's resume after charging off (the U2 never asks for it): the top bar shows no resume mark, idle and cleaning. */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void withResumeOffTheTopBarShowsNoResumeMark() throws Exception {
        bindU2Robot();
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
        // the channel's first call also fetches its hosts: sent until the robot has it off
        for (int i = 0; i < 10 && !bound.ask("getBreakPoint").contains("\"enable\":0"); i++) {
            bound.ask("setBreakPoint", "{\"enable\":0}");
        }
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        bound.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View middle = screen.findViewById(R.id.rl_middle_btn);
        TextView status = screen.findViewById(R.id.deebot_statues);
        View mark = screen.findViewById(R.id.breakPoint_icon);
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.READY && middle.isShown()
                && robot.getCache().get("CALCED_mqtt_online") != null
                && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue("idle", screen.findViewById(R.id.battey_bar).isShown() && !mark.isShown());
        Finger.tap(screen, middle);
        BoundRobot.await(() -> "Mopping".contentEquals(status.getText()));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("cleaning", screen.findViewById(R.id.battey_bar).isShown() && !mark.isShown());
    }

    /** The centre card's Records, by finger, opens the records popup: no clean yet, its note shows. */
    @Test
    public void aFingerOnTheCardsRecordsOpensTheRecordsPopup() throws Exception {
        bindU2Robot();
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        TextView records = screen.findViewById(R.id.record);
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.READY && records.isShown());
        assertEquals("Records", records.getText().toString());
        Finger.tap(screen, records);
        PopupWindow popup = Shadows.shadowOf(bound.app).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        TextView none = popup.getContentView().findViewById(R.id.tv_norecord);
        assertTrue(none.isShown());
        assertEquals(com.obrinex.robot.multilang.MultiLangBuilder.getInstance().getString("clean_log_nolog"), none.getText().toString());
    }

    /** On a phone, the top bar's stats (area and time, label and value) read whole, idle and cleaning, clear of the battery box. */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the texts measured
    public void theTopBarsStatsReadWholeIdleAndCleaning() throws Exception {
        bindU2Robot();
        GuideSp.setGuideFlag(bound.app, "d1", GuideSp.KEY_CONTROLLER, true);
        U2ControllerActivity screen = Robolectric.buildActivity(U2ControllerActivity.class, new Intent(bound.app, U2ControllerActivity.class)
                .putExtra("appLogicId", "U2_G").putExtra("robotModel", "d1")).setup().get();
        bound.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View middle = screen.findViewById(R.id.rl_middle_btn);
        TextView status = screen.findViewById(R.id.deebot_statues);
        BoundRobot.await(() -> screen.getRobotState() == ControllerState.READY && middle.isShown()
                && robot.getCache().get("CALCED_mqtt_online") != null
                && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        // the loads the connection starts are answered (the battery drawn, the idle bar laid)
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertStatsReadWhole(screen);
        Finger.tap(screen, middle);
        BoundRobot.await(() -> "Mopping".contentEquals(status.getText()));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertStatsReadWhole(screen);
    }

    /** Each stat's label and value shows its whole text on one line, on the screen and clear of the battery box. */
    public static void assertStatsReadWhole(Activity screen) {
        Rect box = new Rect(), seen = new Rect();
        screen.findViewById(R.id.battey_bar).getGlobalVisibleRect(box);
        View root = screen.getWindow().getDecorView();
        for (int id : new int[]{R.id.clean_area_tips, R.id.clean_area, R.id.clean_time_tips, R.id.clean_time}) {
            TextView stat = screen.findViewById(id);
            String name = screen.getResources().getResourceEntryName(id) + " '" + stat.getText() + "'";
            assertTrue(name, stat.isShown() && stat.getLayout() != null && stat.getLineCount() == 1
                    && stat.getLayout().getEllipsisCount(0) == 0 && stat.getText().length() > 0);
            assertTrue(name + " " + stat.getWidth(), stat.getWidth() - stat.getTotalPaddingLeft() - stat.getTotalPaddingRight()
                    >= Math.ceil(stat.getPaint().measureText(stat.getText().toString())));
            // all of it in sight (not clipped by the bar), on the screen, clear of the box
            assertTrue(name + " " + seen, stat.getGlobalVisibleRect(seen) && seen.width() == stat.getWidth() && seen.height() == stat.getHeight()
                    && seen.right <= root.getWidth() && !Rect.intersects(seen, box));
        }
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
