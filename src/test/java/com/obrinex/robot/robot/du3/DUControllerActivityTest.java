package com.obrinex.robot.robot.du3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.common.frameworkv1.MapLayoutPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.k750.ui.MainActivityTest;
import com.obrinex.robot.robot.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.robot.view.MapBuildTipDialog2;
import com.obrinex.robot.view.warningtitleview.WarningTitleView;
import com.obrinex.utils.ActivityStack;
import com.brironia.app.Finger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The K800 (DU) control screen on a robot bound at the stand-in, with its map built or none: its bar's commands reach the robot. */
@RunWith(RobolectricTestRunner.class)
public class DUControllerActivityTest {
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        resetIotClient();
        robot = new BoundRobot();
        for (IOTLB lb : IOTLB.values()) {
            for (java.lang.reflect.Field host : IOTCountryDomain.class.getFields()) {
                host.set(lb.getValue().getCountryDomain(robot.app), robot.cloud.url().substring("http://".length()));
            }
        }
        robot.info.appLogicId = "K800";
        // the user has been through the screen's first-use guide and its water box notice
        app.prefs.GuideSp.setGuideFlag(robot.app, robot.info.did, app.prefs.GuideSp.KEY_CONTROLLER, true);
        app.prefs.GuideSp.setGuideFlag(robot.app, robot.info.did, app.prefs.GuideSp.KEY_WATER, true);
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(robot.info)));
        DeviceFactory.getInstance().setDevices(IotDeviceCache.getInstance().getIotDevices());
    }

    @After
    public void tearDown() throws Exception {
        ActivityStack.getInstance().finishAllActivities();
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().setDevices(null);
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>());
        robot.close();
        resetIotClient();
    }

    private static void resetIotClient() throws IllegalAccessException {
        for (Class<?> c : new Class<?>[]{IOTClient.class, NetRequestUtil.class, IotClientManager.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DataParseUtil.iotDynamicHost = null;
    }

    /** On a robot with its map built: start (through the screen's clean handler), pause, resume and go charge reach the robot and show on the screen. */
    @Test
    public void withAMapStartPauseResumeAndGoChargeReachTheRobot() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        UIController bar = screen.findViewById(R.id.controller_ui);
        // idle, the status reads whole within the top bar's closed height, beside its label
        await(() -> "Standby".contentEquals(status.getText()), status);
        assertTrue("status " + status.getHeight() + "px high", status.isShown() && status.getHeight() >= status.getLineHeight());

        screen.findViewById(R.id.iv_idle_clean).performClick();
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertEquals(UIControllerEnum.State.Clean, bar.getState());
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));

        screen.findViewById(R.id.iv_clean_pause).performClick();
        await(() -> "Paused".contentEquals(status.getText()), status);
        View resume = screen.findViewById(R.id.iv_clean_continue);
        await(resume::isShown, status);
        resume.performClick();
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));

        screen.findViewById(R.id.iv_clean_stop_right).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment choice = (DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom");
        choice.getDialog().findViewById(R.id.tv_go_charge).performClick();
        await(() -> bar.getState() == UIControllerEnum.State.GoCharge, status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("goCharging"));
    }

    /**
     * Idle on a phone (w393dp, then w411dp), the top bar closed to its battery bar's height over the map: each line
     * under the status (the mode, the stats) reads whole or is not shown; a finger on start opens the bar, where the
     * stats read whole.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w393dp-h873dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the texts measured
    public void idleOnAPhoneTheClosedTopBarsLinesReadWholeOrNotAtAll() throws Exception {
        DUControllerActivity screen = null;
        for (String phone : new String[]{"w393dp-h873dp", "w411dp-h914dp"}) {
            org.robolectric.RuntimeEnvironment.setQualifiers(phone);
            DUControllerActivity idle = screen = open();
            TextView status = screen.findViewById(R.id.deebot_statues);
            // the screen's start-up flow is over (a start tapped before is not taken)
            await(() -> "Standby".contentEquals(status.getText()) && idle.getCleanMode() == RobotState2.NORMAL, status);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            android.graphics.Rect seen = new android.graphics.Rect();
            for (int id : new int[]{R.id.mode_type, R.id.clean_area_tips, R.id.clean_area, R.id.clean_time_tips, R.id.clean_time}) {
                TextView line = screen.findViewById(id);
                assertTrue(phone + " '" + line.getText() + "' " + line.getHeight() + "px high", !line.isShown()
                        || line.getGlobalVisibleRect(seen) && seen.height() == line.getHeight() && line.getHeight() >= line.getLayout().getHeight());
            }
        }
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> "Mopping".contentEquals(status.getText()), status);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        com.obrinex.u2.ui.cleanmode.U2ControllerActivityTest.assertStatsReadWhole(screen);
    }

    /** On a phone, a clean started and paused by finger, then ended at the robot: idle, the bar closes and reads Standby, not the state it left. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w393dp-h873dp")
    public void aCleanPausedByFingerThenEndedLeavesTheBarReadingStandby() throws Exception {
        newSideBrush();
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        UIController bar = screen.findViewById(R.id.controller_ui);
        View start = screen.findViewById(R.id.iv_idle_clean), pause = screen.findViewById(R.id.iv_clean_pause);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, start);
        await(() -> "Mopping".contentEquals(status.getText()) && pause.isShown(), status);
        Finger.tap(screen, pause);
        await(() -> "Paused".contentEquals(status.getText()), status);
        // the robot ends the clean
        robot.ask("stop");
        await(() -> bar.getState() == UIControllerEnum.State.Idle && start.isShown(), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"state\":\"idle\""));
        assertEquals("Standby", status.getText().toString());
    }

    /** A new side brush: no worn part for the screen to tell of in a dialog over the fingers' way. */
    private void newSideBrush() throws Exception {
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "resetLifeSpan")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("type", "sideBrush")))));
    }

    /** A robot with no map yet: start sends an auto clean, which builds one. */
    @Test
    public void withoutAMapStartSendsAnAutoClean() throws Exception {
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "clearMap")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject()))));
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        screen.findViewById(R.id.iv_idle_clean).performClick();
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"type\":\"auto\""));
    }

    /** The screen's map build tip, closed by its I know, shows again when shown again. */
    @Test
    public void theMapBuildTipClosedOnceShowsAgain() throws Exception {
        MapBuildTipDialog2 tip = new MapBuildTipDialog2(open());
        tip.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.iknow).performClick();
        tip.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A fault set on the robot is pushed to the app: the screen shows it in a dialog, and once the
     * user has ignored it, on its error card.
     */
    @Test
    public void aFaultOfTheRobotShowsInADialogThenOnTheScreensErrorCard() throws Exception {
        newSideBrush();
        DUControllerActivity screen = open();
        WarningTitleView card = screen.findViewById(R.id.wtv_warn);
        TextView hint = find(card);
        assertTrue(card.getVisibility() != View.VISIBLE);
        // the push reaches the screen once its subscription to the robot's faults is in place, and opens a dialog only
        // for a fault that the screen's own query of the faults (sent as it opens) has not answered first
        await(() -> robot.cloud.iot.hasSubscriber("d1", "onError") && screen.robot.getDataHub().getData("CALCED_error") != null, hint);
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setError")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("code", new JSONArray().put(102))))));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), hint);
        android.app.Dialog fault = ShadowDialog.getLatestDialog();
        TextView content = fault.findViewById(com.obrinex.global_common_tools.ui.R.id.tv_content);
        assertEquals("The robot is lifted off the floor.", content.getText().toString());

        fault.findViewById(com.obrinex.global_common_tools.ui.R.id.tv_cancel).performClick();
        await(() -> card.getVisibility() == View.VISIBLE, hint);
        assertEquals("The robot is lifted off the floor.", hint.getText().toString());
    }

    private static TextView find(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen as the device list opens it, once its bar is ready. */
    private DUControllerActivity open() throws InterruptedException {
        // the robot's reports come over the channel once it is connected
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DUControllerActivity.class).putExtra("robotModel", robot.info.sn).putExtra("appLogicId", "K800");
        DUControllerActivity screen = Robolectric.buildActivity(DUControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        View clean = screen.findViewById(R.id.iv_idle_clean);
        // and the screen's subscription to the robot's reports in place: a report sent before it is not heard
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && clean.isShown()
                && robot.cloud.iot.hasSubscriber(robot.info.did, "onCleanInfo"));
        return screen;
    }

    /** Runs the main looper, its clock too (the bar's delayed redraws), until the condition holds. */
    private static void await(BooleanSupplier done, TextView status) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue("the screen shows " + status.getText(), done.getAsBoolean());
    }

    /**
     * In a clean, a finger on the bar's wall button opens the wall panel and, the first time, its guide on a grey
     * layer over the map: a finger on each step turns to the next, "Got it" closes it. A finger on Zone selects it
     * and shows its hint above the panel.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void theWallButtonOpensTheWallGuideStepByStepThenZone() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        screen.findViewById(R.id.iv_idle_clean).performClick();
        View wallButton = screen.findViewById(R.id.iv_clean_left);
        await(wallButton::isShown, status);
        // the guide not yet shown on this robot (the flag is kept for the app's run)
        app.prefs.GuideSp.setGuideFlag(screen, robot.info.did, app.prefs.GuideSp.KEY_VWALL, false);
        Finger.tap(screen, wallButton);
        View guide = screen.findViewById(R.id.vwall_ui_guide);
        await(guide::isShown, status);
        int[] steps = {R.id.vwall_guide_txt, R.id.mopwall_guide_txt, R.id.rect_guide_txt};
        for (int i = 0; i < 2; i++) {
            Finger.tap(screen, screen.findViewById(steps[i]));
            assertTrue(screen.findViewById(steps[i + 1]).isShown() && !screen.findViewById(steps[i]).isShown());
        }
        Finger.tap(screen, screen.findViewById(R.id.i_know));
        assertTrue(!guide.isShown() && screen.findViewById(R.id.vwall_ui).isShown());
        View zone = screen.findViewById(R.id.vwall_rect_btn);
        Finger.tap(screen, ((ViewGroup) zone).getChildAt(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView hint = screen.findViewById(R.id.center_hint);
        int[] hintAt = new int[2], panelAt = new int[2];
        hint.getLocationInWindow(hintAt);
        screen.findViewById(R.id.vwall_ui).getLocationInWindow(panelAt);
        assertTrue(zone.isSelected() && hint.isShown() && hint.getText().length() > 0);
        assertTrue(hintAt[1] + hint.getHeight() <= panelAt[1]);
    }

    /** Once the robot is ready the status cover is gone: a finger on start runs an auto clean, in which the robot's map shows, drawn. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the robot's icon drawn
    public void aFingerOnStartRunsAnAutoCleanThatShowsTheRobotsMap() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"type\":\"auto\""));
        MapBaseLayout map = screen.findViewById(R.id.deebot_map);
        MapDrawModel draw = mapPresenter(screen).getMapDrawModel();
        await(() -> map.isShown() && drawn(map, draw), status);
        // the map view paints the flat's walls (its fill is off on this screen)
        await(() -> draw.getBoundaryPath() != null && !draw.getBoundaryPath().isEmpty(), status);
        assertTrue(draw.zoom >= 1);
        // the robot's icon is drawn where the robot is, on the flat (not pinned to the view's middle)
        View top = ((ViewGroup) map).getChildAt(1);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(top.getWidth(), top.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        top.draw(new android.graphics.Canvas(shot));
        android.graphics.Canvas moved = new android.graphics.Canvas();
        draw.applyTransform(moved);
        android.graphics.RectF flat = new android.graphics.RectF();
        draw.getBoundaryPath().computeBounds(flat, true);
        float[] at = {draw.toScreenX(draw.getDeebotPosition()), draw.toScreenY(draw.getDeebotPosition())};
        assertTrue(flat + " " + at[0] + "," + at[1], flat.contains(at[0], at[1]));
        // the icon stands on the robot's point: its middle is half its height above
        at[1] -= draw.deebotBitmap.getHeight() / 2f / draw.zoom;
        moved.getMatrix().mapPoints(at);
        assertTrue(android.graphics.Color.alpha(shot.getPixel((int) at[0], (int) at[1])) > 0);
    }

    /** The map drawn once (its drawing's scale is known then) and its drawing's bounds within it. */
    private static boolean drawn(View map, MapDrawModel draw) {
        View drawing = map instanceof ViewGroup && ((ViewGroup) map).getChildCount() > 0 ? ((ViewGroup) map).getChildAt(0) : map;
        drawing.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, drawing.getWidth()), Math.max(1, drawing.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        return draw.pixelsPerUnit > 0 && draw.getFillPath() != null && !draw.getFillPath().isEmpty();
    }

    /** Area taken by a finger on an idle robot: its map shows with its two rooms; a finger on each and on start gives the robot their area clean. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void twoRoomsTappedInAreaModeAreTheAreaTheRobotCleans() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, label(screen.findViewById(R.id.controller_ui), "Area"));
        MapBaseLayout layout = screen.findViewById(R.id.deebot_map);
        MapPresenter map = mapPresenter(screen);
        MapDrawModel draw = map.getMapDrawModel();
        await(() -> layout.isShown() && drawn(layout, draw) && map.getAreaInfoModel().mapSet != null
                && map.getAreaInfoModel().mapSet.getSubsets().size() == 2, status);
        for (MapSubSet room : new ArrayList<>(map.getAreaInfoModel().mapSet.getSubsets())) {
            tapRoom(screen, map.getBasicMapView(), draw, room);
        }
        assertEquals(List.of("1", "2"), map.getSelectedIds().stream().sorted().collect(java.util.stream.Collectors.toList()));
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        await(() -> "Mopping".contentEquals(status.getText()), status);
        String clean = robot.ask("getCleanInfo");
        assertTrue(clean, clean.contains("\"type\":\"spotArea\"") && (clean.contains("\"content\":\"1,2\"") || clean.contains("\"content\":\"2,1\"")));
    }

    /**
     * A new user's first look: the first-use guide's "Get started" shows its white word on a dark button; a finger on it
     * ends the guide, on the water box notice that follows on "Got it", then on start: the robot cleans.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the button drawn
    public void aNewUserWalksTheGuideByFingerThenStartReachesTheRobot() throws Exception {
        app.prefs.GuideSp.setGuideFlag(robot.app, robot.info.did, app.prefs.GuideSp.KEY_CONTROLLER, false);
        app.prefs.GuideSp.setGuideFlag(robot.app, robot.info.did, app.prefs.GuideSp.KEY_WATER, false);
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        View window = screen.getWindow().getDecorView();
        await(() -> label(window, "Get started") != null && label(window, "Get started").isShown(), status);
        TextView getStarted = label(window, "Get started");
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(getStarted.getWidth(), getStarted.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        getStarted.draw(new android.graphics.Canvas(shot));
        // the white word on a dark ground
        assertEquals(android.graphics.Color.WHITE, getStarted.getCurrentTextColor());
        assertTrue(android.graphics.Color.luminance(shot.getPixel(getStarted.getPaddingLeft() / 2, getStarted.getHeight() / 2)) < 0.3f);
        Finger.tap(screen, getStarted);
        await(() -> !getStarted.isShown() && label(window, "Got it") != null && label(window, "Got it").isShown(), status);
        Finger.tap(screen, label(window, "Got it"));
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));
    }

    /**
     * A robot whose serial number is not its did, its screen opened by the sn as the robot list opens it: the guide,
     * ended once by a finger on "Get started", is not met when the screen, closed by its back, opens again.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aGuideEndedOnceOnARobotWhoseSnIsNotItsDidIsNotMetAgain() throws Exception {
        robot.info.sn = "s1";
        robot.cloud.iot.serials.put("s1", robot.info.did);
        // a new user (no guide flag by either name) who has seen the water box notice
        for (String name : new String[]{"d1", "s1"}) {
            app.prefs.GuideSp.setGuideFlag(robot.app, name, app.prefs.GuideSp.KEY_CONTROLLER, false);
            app.prefs.GuideSp.setGuideFlag(robot.app, name, app.prefs.GuideSp.KEY_WATER, true);
        }
        DUControllerActivity screen = open();
        View window = screen.getWindow().getDecorView();
        await(() -> label(window, "Get started") != null, screen.findViewById(R.id.deebot_statues));
        Finger.tap(screen, label(window, "Get started"));
        await(() -> screen.getCleanMode() == RobotState2.NORMAL && label(window, "Get started") == null, screen.findViewById(R.id.deebot_statues));
        Finger.tap(screen, screen.findViewById(R.id.top_status_back));
        assertTrue(screen.isFinishing());

        DUControllerActivity again = open();
        await(() -> again.getCleanMode() == RobotState2.NORMAL, again.findViewById(R.id.deebot_statues));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, label(again.getWindow().getDecorView(), "Get started"));
    }

    /** Area taken by a finger on an idle robot: its clean runs show their word (Once) by the map's corner; a finger on them opens their choice, where a finger takes Twice. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnTheAreaCleanRunsOpensTheirChoice() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, label(screen.findViewById(R.id.controller_ui), "Area"));
        android.widget.ImageView runs = screen.findViewById(R.id.times);
        await(runs::isShown, status);
        // at the map's bottom right, clear of the status above
        int[] at = new int[2];
        runs.getLocationInWindow(at);
        assertTrue(at[1] > screen.findViewById(R.id.deebot_map).getHeight() / 2);
        Finger.tap(screen, runs);
        android.widget.PopupWindow choice = org.robolectric.Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(choice != null && choice.isShowing());
        assertTrue(label(choice.getContentView(), "Cleaning runs") != null && label(choice.getContentView(), "Once") != null);
        Finger.tap(label(choice.getContentView(), "Twice"));
        assertTrue(!choice.isShowing());
    }

    /** The label shown under root that reads text (one on show). */
    private static TextView label(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = label(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger on the room's middle, on the screen's map. */
    private static void tapRoom(DUControllerActivity screen, View mapView, MapDrawModel draw, MapSubSet room) {
        FloatPoint centre = MapGeometry.estimateCenter(draw.convertToScreen(room.getAreaPosition()));
        float[] at = onWindow(mapView, draw, centre.getX(), centre.getY());
        long time = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * In an auto clean, the wall mode by finger: its Help and Close show their words; Zone, taken to draw, pauses the
     * clean; Close leads back to the normal screen with its bar, and the clean goes on.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void inTheWallModeCloseLeadsBackToTheNormalScreenAndTheCleanGoesOn() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        View wallButton = screen.findViewById(R.id.iv_clean_left);
        await(wallButton::isShown, status);
        // the wall guide seen before
        app.prefs.GuideSp.setGuideFlag(screen, robot.info.did, app.prefs.GuideSp.KEY_VWALL, true);
        Finger.tap(screen, wallButton);
        await(screen.findViewById(R.id.vwall_ui)::isShown, status);
        assertEquals("Help", find(screen.findViewById(R.id.quiz)).getText().toString());
        TextView close = find(screen.findViewById(R.id.down_arrow));
        assertEquals("Close", close.getText().toString());
        Finger.tap(screen, ((ViewGroup) screen.findViewById(R.id.vwall_rect_btn)).getChildAt(0));
        await(() -> { try { return robot.ask("getCleanInfo").contains("\"motionState\":\"pause\""); } catch (InterruptedException e) { return false; } }, status);
        Finger.tap(screen, close);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL && screen.findViewById(R.id.controller_ui).isShown()
                && !screen.findViewById(R.id.vwall_ui).isShown() && "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));
    }

    /**
     * In an auto clean's wall mode, by finger: on the no-mop tab (the robot mops), Zone, a box dragged on the map and
     * its OK; then on the virtual wall tab the same: the robot keeps the no-mop zone and the virtual wall, each with
     * the corners the finger drew.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void aVirtualWallAndANoMopZoneDrawnByFingerAreKeptByTheRobot() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        View wallButton = screen.findViewById(R.id.iv_clean_left);
        await(wallButton::isShown, status);
        app.prefs.GuideSp.setGuideFlag(screen, robot.info.did, app.prefs.GuideSp.KEY_VWALL, true);
        Finger.tap(screen, wallButton);
        await(screen.findViewById(R.id.vwall_ui)::isShown, status);
        MapPresenter map = mapPresenter(screen);
        await(() -> drawn(screen.findViewById(R.id.deebot_map), map.getMapDrawModel()), status);
        // from a corner of room 2, away from the robot on its dock in room 1
        drawBox(screen, map, "mw", 20, -20, status);
        Finger.tap(screen, screen.findViewById(R.id.vwall_set_title));
        drawBox(screen, map, "vw", 60, -60, status);
    }

    /**
     * Zone, a finger dragged 30 pixels right and down from the map's point (x, y) and on the box's OK: the robot keeps
     * the box under its type, with the corners the finger drew (to a pixel), and Delete can take it.
     */
    private void drawBox(DUControllerActivity screen, MapPresenter map, String type, int x, int y, TextView status) throws Exception {
        Finger.tap(screen, ((ViewGroup) screen.findViewById(R.id.vwall_rect_btn)).getChildAt(0));
        // the cover the screen lays over itself while the robot answers (its pause for the drawing) is gone
        View cover = (View) MainActivityTest.field(screen, BaseProtControllerActivity.class, "statusCover");
        await(() -> !cover.isShown(), status);
        MapDrawModel draw = map.getMapDrawModel();
        float[] box = drag(screen, map, x, y);
        float left = box[0], top = box[1], right = box[2], bottom = box[3];
        long time = android.os.SystemClock.uptimeMillis();
        // its OK, on the right of the box
        int okSize = android.graphics.BitmapFactory.decodeResource(screen.getResources(), R.drawable.vtrual_wall_ok_default).getHeight();
        FloatPoint ok = MapGeometry.getRightCenter(map.getVWallLayer().currentArea.getPoints(), okSize / draw.zoom);
        float[] at = onWindow(map.getBasicMapView(), draw, ok.getX(), ok.getY());
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 150, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
        String query = "{\"type\":\"" + type + "\"}";
        // kept, the box is one of its tab's to delete, and the cover is gone with the robot's answer
        await(() -> { try { return !cover.isShown() && screen.findViewById(R.id.vwall_del_btn).isEnabled() && robot.ask("getMapSet", query).contains("\"count\":1"); } catch (InterruptedException e) { return false; } }, status);
        String id = new JSONObject(robot.ask("getMapSet", query)).getJSONArray("subsets").getJSONObject(0).getString("mssid");
        JSONArray kept = new JSONArray(new JSONObject(robot.ask("getMapSubSet", new JSONObject(query).put("mssid", id).toString())).getString("value"));
        float[] drawn = {draw.toMapX(left), draw.toMapY(top), draw.toMapX(left), draw.toMapY(bottom), draw.toMapX(right), draw.toMapY(bottom), draw.toMapX(right), draw.toMapY(top)};
        for (int i = 0; i < drawn.length; i++) {
            assertTrue(type + " kept " + kept, Math.abs(kept.getInt(i) - drawn[i]) <= 1 / draw.pixelsPerUnit);
        }
    }

    /** A finger dragged 30 pixels right and down from the map's point (x, y): the box's left, top, right, bottom on the map's drawing. */
    private static float[] drag(DUControllerActivity screen, MapPresenter map, int x, int y) {
        MapDrawModel draw = map.getMapDrawModel();
        float[] box = {draw.toScreenX(x), draw.toScreenY(y), draw.toScreenX(x) + 30 / draw.zoom, draw.toScreenY(y) + 30 / draw.zoom};
        float[] from = onWindow(map.getBasicMapView(), draw, box[0], box[1]);
        long time = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 3; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20 * i, android.view.MotionEvent.ACTION_MOVE, from[0] + 10 * i, from[1] + 10 * i, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 80, android.view.MotionEvent.ACTION_UP, from[0] + 30, from[1] + 30, 0));
        return box;
    }

    /** The screen's map presenter, under its clean handler. */
    private static MapPresenter mapPresenter(DUControllerActivity screen) throws ReflectiveOperationException {
        return (MapPresenter) MainActivityTest.field(MainActivityTest.field(screen, BaseProtControllerActivity.class, "cleanHandler"), MapLayoutPresenter.class, "mapPresenter");
    }

    /** A point of the map's drawing on the window. */
    private static float[] onWindow(View mapView, MapDrawModel draw, float x, float y) {
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        return new float[]{at[0] + (x - draw.bounds.left) * draw.zoom, at[1] + (y - draw.bounds.top) * draw.zoom};
    }

    /**
     * Custom taken by a finger on an idle robot, then its box button: a box dragged on the map and start give the
     * robot a custom area clean of the box the finger drew (two corners, map units).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void aBoxDraggedInCustomModeIsTheAreaTheRobotCleans() throws Exception {
        DUControllerActivity screen = open();
        TextView status = screen.findViewById(R.id.deebot_statues);
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, status);
        Finger.tap(screen, label(screen.findViewById(R.id.controller_ui), "Custom"));
        MapBaseLayout layout = screen.findViewById(R.id.deebot_map);
        MapPresenter map = mapPresenter(screen);
        MapDrawModel draw = map.getMapDrawModel();
        await(() -> layout.isShown() && drawn(layout, draw), status);
        Finger.tap(screen, screen.findViewById(R.id.custom_area_image));
        drawn(layout, draw);
        float[] box = drag(screen, map, 20, -20);
        Finger.tap(screen, screen.findViewById(R.id.iv_idle_clean));
        await(() -> "Mopping".contentEquals(status.getText()), status);
        JSONObject clean = new JSONObject(robot.ask("getCleanInfo")).getJSONObject("cleanState");
        assertEquals(clean.toString(), "customArea", clean.getString("type"));
        String[] kept = clean.getString("content").split(",");
        float[] drawn = {draw.toMapX(box[0]), draw.toMapY(box[1]), draw.toMapX(box[2]), draw.toMapY(box[3])};
        for (int i = 0; i < drawn.length; i++) {
            assertTrue(clean.toString(), Math.abs(Integer.parseInt(kept[i]) - drawn[i]) <= 1 / draw.pixelsPerUnit);
        }
    }
}
