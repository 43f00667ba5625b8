package com.obrinex.robot.robot.k720;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.prefs.GuideSp;

import com.brironia.app.Finger;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTCountryDomain;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.cloud.enums.MqConnectStatus;
import com.obrinex.k750.ui.MainActivityTest;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.module.controller.UIController;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.view.CleanTimesPicker;
import com.obrinex.utils.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The K720 control screen on a robot bound at the stand-in: its bar's start, pause, resume and go charge reach the robot. */
@RunWith(RobolectricTestRunner.class)
public class DK4ControllerActivityTest {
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
        robot.info.appLogicId = "K720";
        // the user has been through the screen's first-use guide (it ends on the more list) and its water box notice
        GuideSp.setGuideFlag(robot.app, robot.info.did, GuideSp.KEY_CONTROLLER, true);
        GuideSp.setGuideFlag(robot.app, robot.info.did, GuideSp.KEY_WATER, true);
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

    /** Start, pause, resume and go charge from the screen's bar: each reaches the robot, and the screen shows the robot's new state. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the battery bar's colour drawn
    public void startPauseResumeAndGoChargeReachTheRobotAndTheScreenShowsItsState() throws Exception {
        // the system's connectivity broadcast, which the screen listens for before it sends commands
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the robot's reports come over the channel once it is connected
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        TextView status = screen.findViewById(R.id.deebot_statues);
        View middle = screen.findViewById(R.id.rl_middle_btn);
        // and the screen's subscription to the robot's reports in place: a report sent before it is not heard
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown() && robot.cloud.iot.hasSubscriber("d1", "onCleanInfo"));

        // a finger on the bar's start (its circle over "Start / Pause"), End, and the choice's go charge
        Finger.tap(screen, middle);
        // the robot's water box is on: it mops
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertEquals(UIControllerEnum.State.Clean, bar.getState());
        // the full battery, red while it charged at the dock, is drawn in the plain colour off the dock
        Bitmap battery = ((BitmapDrawable) screen.findViewById(R.id.deebot_battery_statues).getBackground()).getBitmap();
        assertEquals(Color.WHITE, battery.getPixel(60, 35));
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));

        middle.performClick();
        await(() -> "Paused".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"pause\""));

        // the bar's middle button, once it shows continue, resumes the run
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        middle.performClick();
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));

        Finger.tap(screen, screen.findViewById(R.id.iv_rightstop_btn));
        DialogFragment choice = (DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom");
        choice.getDialog().findViewById(R.id.tv_go_charge).performClick();
        await(() -> bar.getState() == UIControllerEnum.State.GoCharge, status);
        assertEquals("Returning to charge", status.getText().toString());
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("goCharging"));
    }

    /**
     * A finger on start as the screen opens, while the app's connection to the cloud's broker is coming up: the robot's
     * report of the clean is lost; once the connection is up the screen shows the clean, and the next finger pauses.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aStartTappedAsTheScreenOpensShowsOnceTheConnectionIsUpAndTheNextTapPauses() throws Exception {
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        TextView status = screen.findViewById(R.id.deebot_statues);
        View middle = screen.findViewById(R.id.rl_middle_btn);
        // the robot ready: the status cover is off the screen
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown() && screen.getCleanMode() == RobotState2.NORMAL);
        // the connection breaks: the client waits out its back-off (a second) before it connects again
        robot.cloud.iot.broker().dropAll();
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.UNCONNECTED);
        Finger.tap(screen, middle);
        for (int i = 0; i < 30 && NgIotManager.getConnectStatus() == MqConnectStatus.UNCONNECTED; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        BoundRobot.await(() -> "Mopping".contentEquals(status.getText()));
        assertEquals("Mopping", status.getText().toString());

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Finger.tap(screen, middle);
        await(() -> "Paused".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"pause\""));
    }

    /** A robot returning to its charger: the bar's stop-return button stops it there, and the screen shows it idle, with no status. */
    @Test
    public void theStopReturnButtonStopsARobotReturningToItsCharger() throws Exception {
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        TextView status = screen.findViewById(R.id.deebot_statues);
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && screen.findViewById(R.id.rl_middle_btn).isShown() && robot.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        screen.findViewById(R.id.rl_middle_btn).performClick();
        await(() -> bar.getState() == UIControllerEnum.State.Clean, status);
        screen.findViewById(R.id.iv_rightstop_btn).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom")).getDialog().findViewById(R.id.tv_go_charge).performClick();
        // the status, hidden while the robot was idle, shows again
        await(() -> bar.getState() == UIControllerEnum.State.GoCharge && status.isShown(), status);

        Finger.tap(screen, screen.findViewById(R.id.iv_gocharge_stop_btn));
        // the robot reports itself idle: the bar's start button is back, and no status shows
        await(() -> bar.getState() == UIControllerEnum.State.Idle && screen.findViewById(R.id.rl_middle_btn).isShown() && !status.isShown(), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"state\":\"idle\""));
    }

    /** Its bar lists no map or virtual wall button (the robot keeps a map only while it cleans): the idle screen shows neither. */
    @Test
    public void theIdleBarShowsNoMapOrVirtualWallButton() throws Exception {
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && screen.findViewById(R.id.rl_middle_btn).isShown());
        assertFalse(screen.findViewById(R.id.iv_mapmgr_btn).isShown());
        assertFalse(screen.findViewById(R.id.iv_left_btn).isShown());
    }

    /**
     * The spot mode's area picker, tapped the first time, shows the spot guide: its 1x1 area, under a finger,
     * is the area of the spot clean that the bar's start sends to the robot; its replay plays the border's animation again.
     * Tapped again, the picker's popup opens, and its Help shows the guide again.
     */
    @Test
    public void theSpotGuidesAreaTappedIsTheAreaTheRobotCleans() throws Exception {
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        // the robot ready: the status cover is off the screen
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && screen.getCleanMode() == RobotState2.NORMAL && robot.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        // the centre view turned to its spot mode
        screen.onIndexChanged(2);
        Finger.tap(screen, screen.findViewById(R.id.ctp_spotarea).findViewById(R.id.times));
        DialogFragment guide = (DialogFragment) screen.getFragmentManager().findFragmentByTag("borderguide");
        Finger.tap(guide.getDialog().findViewById(R.id.tv_border_1plus1));
        // once the border's animation has run, replay plays it again
        com.airbnb.lottie.LottieAnimationView border = guide.getDialog().findViewById(R.id.lav_border_anim);
        await(() -> guide.getDialog().findViewById(R.id.iv_replay).isShown(), screen.findViewById(R.id.deebot_statues));
        int[] played = {0};
        border.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                played[0]++;
            }
        });
        Finger.tap(guide.getDialog().findViewById(R.id.iv_replay));
        assertEquals(1, played[0]);
        Finger.tap(guide.getDialog().findViewById(R.id.tv_iknow));
        // the picker again opens its popup, whose Help opens the guide again
        Finger.tap(screen, screen.findViewById(R.id.ctp_spotarea).findViewById(R.id.times));
        PopupWindow popup = (PopupWindow) MainActivityTest.field(screen.findViewById(R.id.ctp_spotarea), CleanTimesPicker.class, "popupWindow");
        Finger.tap(popup.getContentView().findViewById(R.id.iv_help));
        assertFalse(popup.isShowing());
        DialogFragment again = (DialogFragment) screen.getFragmentManager().findFragmentByTag("borderguide");
        Finger.tap(again.getDialog().findViewById(R.id.tv_iknow));

        Finger.tap(screen, screen.findViewById(R.id.lav_middle_btn));
        await(() -> bar.getState() != UIControllerEnum.State.Idle, screen.findViewById(R.id.deebot_statues));
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"content\":\"0,0,1,1\""));
    }

    /** A finger on the top bar's More opens the robot's more list; the bar offers no Share, which nothing here answers. */
    @Test
    public void theTopBarsMoreOpensTheRobotsMoreList() throws Exception {
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        BoundRobot.await(() -> bar.getState() == UIControllerEnum.State.Idle && screen.getCleanMode() == RobotState2.NORMAL);
        assertFalse(screen.findViewById(R.id.share_btn).isShown());
        Finger.tap(screen, screen.findViewById(R.id.top_status_more));
        Intent more = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("more_list", more.getStringExtra("robot_function_path"));
        assertEquals("d1", more.getStringExtra("robotModel"));
    }

    /**
     * A new user (no guide flags): the first-use guide is walked as it asks, a swipe on the modes, then a tap on More;
     * the screen is then ready: a finger on start, pause and the end's go charge reach the robot, and the status follows.
     * The top bar's stats row lies clear of the battery box, and the centre shows one card of the mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aNewUserWalksTheGuideThenStartPauseAndChargeReachTheRobot() throws Exception {
        GuideSp.setGuideFlag(robot.app, robot.info.did, GuideSp.KEY_CONTROLLER, false);
        GuideSp.setGuideFlag(robot.app, robot.info.did, GuideSp.KEY_WATER, false);
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "d1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        UIController bar = screen.findViewById(R.id.controller_ui);
        TextView status = screen.findViewById(R.id.deebot_statues);
        View root = screen.getWindow().getDecorView();
        await(() -> seen(root, "Swipe to change the cleaning mode").size() == 1, status);
        swipe(screen, screen.findViewById(R.id.slide_scroller));
        await(() -> seen(root, "Tap here for more settings").size() == 1, status);
        Finger.tap(screen, screen.findViewById(R.id.top_status_more));
        assertEquals(0, seen(root, "Tap here for more settings").size());
        assertEquals(1, seen(root, "Cleans the whole home").size());

        // the screen is ready, and tells of the water box once
        await(() -> screen.getCleanMode() == RobotState2.NORMAL && seen(root, "Got it").size() == 1, status);
        Finger.tap(screen, seen(root, "Got it").get(0));
        View middle = screen.findViewById(R.id.rl_middle_btn);
        await(() -> bar.getState() == UIControllerEnum.State.Idle && middle.isShown() && robot.cloud.iot.hasSubscriber("d1", "onCleanInfo"), status);
        Finger.tap(screen, middle);
        await(() -> "Mopping".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"working\""));
        android.graphics.Rect row = new android.graphics.Rect(), box = new android.graphics.Rect();
        screen.findViewById(R.id.clean_time).getGlobalVisibleRect(row);
        screen.findViewById(R.id.deebot_battery_statues).getGlobalVisibleRect(box);
        assertFalse(row + " under " + box, row.isEmpty() || android.graphics.Rect.intersects(row, box));

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Finger.tap(screen, middle);
        await(() -> "Paused".contentEquals(status.getText()), status);
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("\"motionState\":\"pause\""));

        Finger.tap(screen, screen.findViewById(R.id.iv_rightstop_btn));
        DialogFragment choice = (DialogFragment) screen.getFragmentManager().findFragmentByTag("bottom");
        Finger.tap(choice.getDialog().findViewById(R.id.tv_go_charge));
        await(() -> bar.getState() == UIControllerEnum.State.GoCharge, status);
        assertEquals("Returning to charge", status.getText().toString());
        assertTrue(robot.ask("getCleanInfo"), robot.ask("getCleanInfo").contains("goCharging"));
    }

    /**
     * A robot whose serial number is not its did, its screen opened by the sn as the robot list opens it: the guide,
     * walked once, leaves the screen ready, and after a finger on back the screen opens again without it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aGuideWalkedOnceOnARobotWhoseSnIsNotItsDidIsNotMetAgain() throws Exception {
        robot.info.sn = "s1";
        robot.cloud.iot.serials.put("s1", robot.info.did);
        // a new user (no guide flag by either name) who has seen the water box notice
        for (String name : new String[]{"d1", "s1"}) {
            GuideSp.setGuideFlag(robot.app, name, GuideSp.KEY_CONTROLLER, false);
            GuideSp.setGuideFlag(robot.app, name, GuideSp.KEY_WATER, true);
        }
        robot.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BoundRobot.await(() -> NgIotManager.getConnectStatus() == MqConnectStatus.CONNECTED);
        Intent intent = new Intent(robot.app, DK4ControllerActivity.class).putExtra("robotModel", "s1").putExtra("appLogicId", "K720");
        DK4ControllerActivity screen = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        await(() -> seen(root, "Swipe to change the cleaning mode").size() == 1, screen.findViewById(R.id.deebot_statues));
        swipe(screen, screen.findViewById(R.id.slide_scroller));
        await(() -> seen(root, "Tap here for more settings").size() == 1, screen.findViewById(R.id.deebot_statues));
        Finger.tap(screen, screen.findViewById(R.id.top_status_more));
        await(() -> screen.getCleanMode() == RobotState2.NORMAL, screen.findViewById(R.id.deebot_statues));
        Finger.tap(screen, screen.findViewById(R.id.top_status_back));
        assertTrue(screen.isFinishing());

        DK4ControllerActivity again = Robolectric.buildActivity(DK4ControllerActivity.class, intent).setup().get();
        await(() -> again.getCleanMode() == RobotState2.NORMAL, again.findViewById(R.id.deebot_statues));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, seen(again.getWindow().getDecorView(), "Swipe to change the cleaning mode").size());
    }

    /** The views the user sees with this text. */
    private static List<View> seen(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(seen(((android.view.ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    /** A finger swiped leftwards across the middle of {@code seen}. */
    private static void swipe(android.app.Activity activity, View seen) {
        int[] at = new int[2];
        seen.getLocationInWindow(at);
        float x = at[0] + seen.getWidth() / 2f, y = at[1] + seen.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_MOVE, x - seen.getWidth() / 8f, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, x - seen.getWidth() / 4f, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, its clock too (the bar's delayed redraws), until the condition holds. */
    private static void await(BooleanSupplier done, TextView status) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue("the screen shows " + status.getText(), done.getAsBoolean());
    }
}
