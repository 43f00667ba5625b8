package com.obrinex.k750.ui.k750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obrinex.u2.ui.cleanmode.U2ControllerActivityTest.assertStatsReadWhole;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.k750.common.frameworkv1.MapViewPresenter;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.module.errormanager.ComponentType;
import com.obrinex.k750.module.errormanager.ProtocolErrorManager;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.ui.CLeanSequenceActivity;
import com.obrinex.k750.ui.CLeanSequenceActivityTest;
import com.obrinex.k750.ui.CleanPrefActivity;
import com.obrinex.k750.ui.MainActivity;
import com.obrinex.k750.ui.MainActivityTest;
import com.obrinex.k750.ui.MapUpDataAcitvity;
import com.obrinex.k750.ui.MopPrefActivity;
import com.obrinex.k750.view.slidescroller.ScrollerLayout;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.appointment_v2.AppointmentActivity;
import com.obrinex.module.appointment_v2.AppointmentAddActivity;
import com.obrinex.module.appointment_v2.map_utils.AreaSelectPresenter;
import com.obrinex.module.deebot_voice_v2.RobotVoiceActivityV2;
import com.obrinex.module.mapmanager_v1.AppResources;
import com.obrinex.module.mapmanager_v1.MapManagerActivity;
import com.obrinex.module.warning_v1.WarningActivity;
import com.obrinex.module.work_log_v2.WorkLogV2ActivityV2;
import com.obrinex.module_platform.router.PlatformRouterActivity;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.router.RouterActivity;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/**
 * The K750 control screen on a robot bound in the IoT stand-in, opened as the device list opens it:
 * its clean button starts, pauses and resumes the robot, its panel shows each state's buttons, whose
 * labels a finger taps (End, Recharge, Stop returning, map management, virtual wall, the mop water and
 * suction levels, a fault's tip), its mode scroller names the modes and takes the room mode, where a
 * room tapped on the map is cleaned, and its preference (its clean order row opens the clean order page), mop (its mute and reminder period), map-update
 * and wall pages open on the robot and save what they change at the robot; its card's statistics
 * follow a running clean, its last-clean card shows the clean done, and its schedule card leads to a
 * room schedule picked on the robot's map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class K750ControllerActivityTest {
    private BoundRobot bound;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void theControlScreenRunsTheRobotAndOpensItsPreferencePages() throws Exception {
        K750ControllerActivity screen = openControlScreen();

        // the mode scroller names its modes; the room mode is taken on the robot's built map
        ViewGroup modes = screen.findViewById(R.id.bottom_main_contentview).findViewById(R.id.slide_scroller);
        BoundRobot.await(() -> modes.getChildCount() == 3);
        assertEquals("Area", ((TextView) modes.getChildAt(0)).getText().toString());
        pickMode(screen, modes, 0);
        assertEquals(0, screen.getMode());
        pickMode(screen, modes, 1);

        // idle, the panel offers Recharge, map management and the virtual wall
        View end = screen.findViewById(R.id.stop_clean_txt);
        BoundRobot.await(() -> !end.isShown());
        assertPanelShows(screen, R.id.recharge_txt, R.id.manager_txt, R.id.vwall_manager_txt);

        // start, pause, resume: a finger on the clean button's word, as the robot's state allows
        assertEquals("Clean", ((TextView) ((ViewGroup) screen.findViewById(R.id.clean_control_static).getParent()).getChildAt(1)).getText().toString());
        tap(screen, R.id.clean_control_static);
        awaitRobot("getCleanInfo", "\"state\":\"clean\"");
        BoundRobot.await(() -> "clean".equals(screen.robotController.getCleanState()));
        tap(screen, R.id.clean_control_static);
        awaitRobot("getCleanInfo", "\"motionState\":\"pause\"");
        BoundRobot.await(() -> "pause".equals(motion(screen)));
        tap(screen, R.id.clean_control_static);
        awaitRobot("getCleanInfo", "\"motionState\":\"working\"");
        // cleaning, End in place of Recharge: a finger on it stops the robot
        BoundRobot.await(end::isShown);
        assertPanelShows(screen, R.id.stop_clean_txt, R.id.manager_txt, R.id.vwall_manager_txt);
        tap(screen, R.id.stop_clean_txt);
        awaitRobot("getCleanInfo", "\"state\":\"idle\"");

        // go charge: a finger on Recharge; while the robot returns, only Stop returning, which stops the return
        tap(screen, R.id.recharge_txt);
        awaitRobot("getCleanInfo", "\"state\":\"goCharging\"");
        BoundRobot.await(() -> screen.findViewById(R.id.stop_charging_txt).isShown());
        assertPanelShows(screen, R.id.stop_charging_txt);
        tap(screen, R.id.stop_charging_txt);
        awaitRobot("getCleanInfo", "\"state\":\"idle\"");

        // map management opens the map manager
        tap(screen, R.id.manager_txt);
        assertEquals(MapManagerActivity.class.getName(), next(screen).getComponent().getClassName());

        // the mop water and suction levels: a finger on each sets it at the robot
        BoundRobot.await(() -> ((TextView) screen.findViewById(R.id.mop_water_value)).length() > 0);
        int[][] water = {{R.id.water_low_txt, 1}, {R.id.water_mid_txt, 2}, {R.id.water_high_txt, 3}, {R.id.water_very_high_txt, 4}};
        for (int[] level : water) {
            tap(screen, level[0]);
            awaitRobot("getWaterInfo", "\"amount\":" + level[1]);
        }
        int[][] suction = {{R.id.wind_strong_txt, 2}, {R.id.wind_mid_txt, 1}, {R.id.wind_stand_txt, 0}};
        for (int[] level : suction) {
            tap(screen, level[0]);
            awaitRobot("getSpeed", "\"speed\":" + level[1]);
        }

        // the clean preferences, under a finger on "Cleaning preferences", show the robot's values and save a change at the robot
        tap(screen, R.id.clean_pref);
        CleanPrefActivity pref = open(CleanPrefActivity.class, next(screen));
        SwitchButton breakPoint = pref.findViewById(R.id.itemView_breakPoint).findViewById(R.id.switchButton_item_switch);
        BoundRobot.await(() -> breakPoint.isChecked());
        assertTrue("the robot resumes after charging", breakPoint.isChecked());
        breakPoint.performClick();
        awaitRobot("getBreakPoint", "\"enable\":0");
        // its clean order row, under a finger on its title, opens the clean order page on the robot's built map
        BoundRobot.await(() -> loaded(pref, "mapState") && loaded(pref, "cleanInfo"));
        Finger.tap(pref, pref.findViewById(R.id.itemView_clean_order).findViewById(R.id.tv_item_switch_title));
        assertEquals(CLeanSequenceActivity.class.getName(), next(pref).getComponent().getClassName());

        // the mop preferences: the robot's mop mute, switched on at the robot
        tap(screen, R.id.mop_pref);
        MopPrefActivity mop = open(MopPrefActivity.class, next(screen));
        SwitchButton mute = mop.findViewById(R.id.itemView_mop_mute).findViewById(R.id.switchButton_item_switch);
        BoundRobot.await(() -> mute.getVisibility() == View.VISIBLE);
        assertFalse(mute.isChecked());
        mute.performClick();
        awaitRobot("getMopMute", "\"enable\":1");
        // its reminder period: picked on the popup's wheel (dragged to its end, 60 min) and saved at the robot
        mop.findViewById(R.id.layout_mop_pref_time).performClick();
        View popup = ((PopupWindow) MainActivityTest.field(mop, MopPrefActivity.class, "popupWindow")).getContentView();
        View wheel = popup.findViewById(R.id.picker_scroll_view);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -1000, 0));
        popup.findViewById(R.id.ib_ok).performClick();
        awaitRobot("getDusterRemind", "\"period\":60");

        // the robot asks for a map update: the screen opens the map update page on its map
        send("setMapUpdate", "{\"enable\":1,\"mid\":\"1\"}");
        Intent update = next(screen);
        assertEquals(MapUpDataAcitvity.class.getName(), update.getComponent().getClassName());
        assertEquals("d1", update.getStringExtra("robotModel"));
        assertNotNull(open(MapUpDataAcitvity.class, update));

        // a fault of the robot: ignored in its dialog, it stays as the panel's tip, and a finger on the tip opens the robot's warnings
        send("setError", "{\"code\":[102]}");
        BoundRobot.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The robot is lifted off the floor.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        tap(screen, R.id.dv3ss_tv_tips_help);
        assertEquals(WarningActivity.class.getName(), next(screen).getComponent().getClassName());
        // Help beside the tip offers a clean, which the robot starts; Close takes the tip away
        tap(screen, R.id.dv3ss_img_help);
        ViewGroup content = screen.findViewById(android.R.id.content);
        ViewGroup guide = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("Start cleaning", ((TextView) guide.getChildAt(0)).getText().toString());
        Finger.tap(screen, guide.getChildAt(0));
        awaitRobot("getCleanInfo", "\"state\":\"clean\"");
        tap(screen, R.id.dv3ss_tips_close);
        BoundRobot.await(() -> !screen.findViewById(R.id.dv3ss_tv_tips_help).isShown());
    }

    /** The mop reminder's period scrolled to 60 min on the wheel and then cancelled is not taken: Save on the wheel opened again keeps the robot's 30 min. */
    @Test
    public void aReminderPeriodCancelledOnTheWheelIsNotSaved() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        tap(screen, R.id.mop_pref);
        MopPrefActivity mop = open(MopPrefActivity.class, next(screen));
        View time = mop.findViewById(R.id.layout_mop_pref_time);
        BoundRobot.await(() -> time.isShown() && !ShadowDialog.getLatestDialog().isShowing());
        time.performClick();
        View popup = ((PopupWindow) MainActivityTest.field(mop, MopPrefActivity.class, "popupWindow")).getContentView();
        View wheel = popup.findViewById(R.id.picker_scroll_view);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -1000, 0));
        popup.findViewById(R.id.ib_cancel).performClick();
        time.performClick();
        popup.findViewById(R.id.ib_ok).performClick();
        BoundRobot.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("30min", ((TextView) mop.findViewById(R.id.tv_mop_pref_time_right)).getText().toString());
        awaitRobot("getDusterRemind", "\"period\":30");
    }

    /**
     * In the room mode a room tapped on the control map is chosen, and Start cleans that room; paused
     * and resumed on the clean button, the robot still cleans that room alone.
     */
    @Test
    public void aRoomTappedOnTheControlMapIsCleaned() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        ViewGroup modes = screen.findViewById(R.id.bottom_main_contentview).findViewById(R.id.slide_scroller);
        BoundRobot.await(() -> modes.getChildCount() == 3);
        pickMode(screen, modes, 0);
        MapPresenter2 map = (MapPresenter2) MainActivityTest.field(MainActivityTest.field(screen, BaseProtControllerActivity.class, "cleanStrategy"),
                MapViewPresenter.class, "mapPresenter");
        BoundRobot.await(() -> map.getMapSet() != null);
        CLeanSequenceActivityTest.tapRoom(map, "2");
        assertEquals(List.of("2"), map.getSelectedAreas());
        View clean = screen.findViewById(R.id.clean_control_static);
        clean.performClick();
        awaitRobot("getCleanInfo", "\"type\":\"spotArea\",\"motionState\":\"working\",\"content\":\"2\"");
        BoundRobot.await(() -> "working".equals(motion(screen)));
        clean.performClick();
        awaitRobot("getCleanInfo", "\"motionState\":\"pause\"");
        BoundRobot.await(() -> "pause".equals(motion(screen)));
        clean.performClick();
        awaitRobot("getCleanInfo", "\"type\":\"spotArea\",\"motionState\":\"working\",\"content\":\"2\"");
    }

    /**
     * A room clean stopped: the mode bar goes back to Auto, and the room mode taken again shows the
     * stopped run's room picked; a tap unpicks it, another picks room 1, and Start cleans room 1 alone.
     */
    @Test
    public void roomsTappedAfterARoomCleanIsStoppedAreCleaned() throws Exception {
        aRoomTappedOnTheControlMapIsCleaned();
        K750ControllerActivity screen = (K750ControllerActivity) opened.get(opened.size() - 1).get();
        ScrollerLayout modes = screen.findViewById(R.id.bottom_main_contentview).findViewById(R.id.slide_scroller);
        tap(screen, R.id.stop_clean_txt);
        awaitRobot("getCleanInfo", "\"state\":\"idle\"");
        BoundRobot.await(() -> modes.getSelect() == 1);
        pickMode(screen, modes, 0);
        MapPresenter2 map = (MapPresenter2) MainActivityTest.field(MainActivityTest.field(screen, BaseProtControllerActivity.class, "cleanStrategy"),
                MapViewPresenter.class, "mapPresenter");
        assertEquals(List.of("2"), map.getSelectedAreas());
        CLeanSequenceActivityTest.tapRoom(map, "2");
        CLeanSequenceActivityTest.tapRoom(map, "1");
        screen.findViewById(R.id.clean_control_static).performClick();
        awaitRobot("getCleanInfo", "\"type\":\"spotArea\",\"motionState\":\"working\",\"content\":\"1\"");
    }

    /** Two minutes into a clean, the robot's reports as it cleans show on the control card: its time and area. */
    @Test
    public void theCardsStatisticsFollowARunningClean() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        screen.findViewById(R.id.clean_control_static).performClick();
        awaitRobot("getCleanInfo", "\"state\":\"clean\"");
        bound.cloud.iot.runLonger("d1", 120_000);
        TextView time = screen.findViewById(R.id.rt_clean_time);
        BoundRobot.await(() -> "2".equals(time.getText().toString()));
        assertEquals("2", time.getText().toString());
        assertEquals(AreaUtils.formatAreaValue(2), ((TextView) screen.findViewById(R.id.rt_clean_area)).getText().toString());
    }

    /**
     * The schedule card and the preference arrow show with no clean done yet; after a two-minute clean
     * the last-clean card shows it, and the schedule card and the arrow open their pages. Back from the
     * schedules, with a clean kept at the robot for 23:59, the card names the next clean's day and time.
     */
    @Test
    public void afterACleanTheLastCleanCardShowsItAndTheScheduleAndPreferencesOpen() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        View record = screen.findViewById(R.id.dv3ss_item_b_record);
        View sched = screen.findViewById(R.id.sched_main_lay);
        View pref = screen.findViewById(R.id.pref_arrow_lay);
        BoundRobot.await(() -> record.getVisibility() == View.GONE);
        assertTrue(record.getVisibility() == View.GONE && sched.isShown() && pref.isShown());
        screen.findViewById(R.id.clean_control_static).performClick();
        awaitRobot("getCleanInfo", "\"state\":\"clean\"");
        bound.cloud.iot.runLonger("d1", 120_000);
        tap(screen, R.id.stop_clean_txt);
        BoundRobot.await(record::isShown);
        assertEquals("2 min", ((TextView) screen.findViewById(R.id.record_time)).getText().toString());
        assertEquals("Auto cleaning", ((TextView) screen.findViewById(R.id.record_type)).getText().toString());
        tap(screen, R.id.sched_title);
        Intent schedules = next(screen);
        assertEquals(AppointmentActivity.class.getName(), schedules.getComponent().getClassName());
        assertNotNull(open(AppointmentActivity.class, schedules));
        send("setSched", "{\"act\":\"add\",\"hour\":23,\"minute\":59,\"repeat\":\"0000000\",\"enable\":1}");
        opened.stream().filter(c -> c.get() == screen).findFirst().get().pause().resume();
        TextView next = screen.findViewById(R.id.next_sched);
        BoundRobot.await(() -> next.getText().length() > 0);
        // past 23:59 the clean is tomorrow's
        assertTrue(next.getText().toString(), List.of("Next cleaning: Today 23:59", "Next cleaning: Tomorrow 23:59").contains(next.getText().toString()));
        tap(screen, R.id.clean_pref);
        Intent prefs = next(screen);
        assertEquals(CleanPrefActivity.class.getName(), prefs.getComponent().getClassName());
        assertNotNull(open(CleanPrefActivity.class, prefs));
        // the last clean's lines open its record, "Cleaning records" all of them, "Voice prompts" the voices
        tap(screen, R.id.record_time);
        Intent latest = next(screen);
        assertEquals(WorkLogV2ActivityV2.class.getName(), latest.getComponent().getClassName());
        assertTrue(latest.getStringExtra("id_lastest_item").length() > 0);
        tap(screen, R.id.more_record);
        Intent records = next(screen);
        assertEquals(WorkLogV2ActivityV2.class.getName(), records.getComponent().getClassName());
        assertFalse(records.hasExtra("id_lastest_item"));
        tap(screen, R.id.voice);
        assertEquals(RobotVoiceActivityV2.class.getName(), next(screen).getComponent().getClassName());
    }

    /**
     * The schedule card's add, Area: the room schedule page shows the robot's map (kept where the
     * control screen loaded it), two rooms tapped on it are saved, and the robot keeps a room
     * schedule of those rooms.
     */
    @Test
    public void aRoomScheduleOfTwoRoomsPickedOnTheMapIsKeptByTheRobot() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        MapPresenter2 control = (MapPresenter2) MainActivityTest.field(MainActivityTest.field(screen, BaseProtControllerActivity.class, "cleanStrategy"),
                MapViewPresenter.class, "mapPresenter");
        BoundRobot.await(() -> control.getMapSet() != null);
        screen.findViewById(R.id.sched_main_lay).performClick();
        AppointmentActivity list = open(AppointmentActivity.class, next(screen));
        list.title_right(null);
        ShadowLooper.idleMainLooper();
        ((PopupWindow) MainActivityTest.field(list, AppointmentActivity.class, "popupWindow")).getContentView()
                .findViewById(com.obrinex.module.appointment_v2.R.id.area_add).performClick();
        AppointmentAddActivity add = open(AppointmentAddActivity.class, next(list));
        AreaSelectPresenter rooms = (AreaSelectPresenter) MainActivityTest.field(add, AppointmentAddActivity.class, "areaMapHelper");
        MapBaseLayout layout = rooms.getMapLayout();
        BoundRobot.await(() -> layout.getVisibility() == View.VISIBLE && rooms.getAreaInfo().ereaMapSet != null);
        // the page shown (drawn) before it is tapped
        layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
        for (String id : List.of("1", "2")) {
            CLeanSequenceActivityTest.tapRoom(layout, rooms.getMapModel(), rooms.getAreaInfo().ereaMapSet.getMapSubSet(id));
        }
        add.title_right(null);
        awaitRobot("getSched_V2", "\\\"type\\\":\\\"spotArea\\\",\\\"value\\\":\\\"1,2\\\"");
    }

    /**
     * A finger on the panel's Virtual wall opens the map manager on its wall page for the robot's map;
     * a wall added there and saved is kept by the robot.
     */
    @Test
    public void aFingerOnVirtualWallOpensTheWallPageWhereAWallAddedIsKeptByTheRobot() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        tap(screen, R.id.vwall_manager_txt);
        MapManagerActivity walls = open(MapManagerActivity.class, next(screen));
        assertTrue(walls.isShowVwall());
        // as MapManagerActivityTest adds a wall
        BoundRobot.await(() -> walls.findViewById(AppResources.id.bt_add_wall) != null
                && walls.findViewById(AppResources.id.wall_bottom_layout).getVisibility() == View.VISIBLE);
        walls.findViewById(AppResources.id.bt_add_wall).performClick();
        ((TilteBarView) walls.findViewById(AppResources.id.tbv_head)).getTitleRightTv().performClick();
        BoundRobot.await(walls::isFinishing);
        JSONObject query = new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("type", "vw")));
        JSONObject kept = new JSONObject(bound.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1")
                .put("cmdName", "getMapSet").put("payload", query))).getJSONObject("resp").getJSONObject("body").getJSONObject("data");
        assertEquals(1, kept.getJSONArray("subsets").length());
    }

    /** A finger on the top bar's More opens the robot's more list; on Back the screen closes. */
    @Test
    public void theTopBarsMoreOpensTheMoreListAndBackLeaves() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        Finger.tap(screen, screen.findViewById(R.id.top_status_more));
        assertEquals(com.obrinex.k750.ui.MoreListActivity.class.getName(), next(screen).getComponent().getClassName());
        Finger.tap(screen, screen.findViewById(R.id.top_status_back1));
        assertTrue(screen.isFinishing());
    }

    /** On a phone, the idle robot's top bar reads its name alone, not "Status" before it. */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void theIdleTopBarReadsTheRobotsName() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        BoundRobot.await(() -> "idle".equals(screen.robotController.getCleanState()));
        ViewGroup line = (ViewGroup) screen.findViewById(R.id.deebot_statues).getParent();
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            if (line.getChildAt(i).isShown()) {
                read.append(' ').append(((TextView) line.getChildAt(i)).getText());
            }
        }
        assertEquals("Robot", read.toString().trim());
    }

    /** On a phone, the top bar's stats (area and time, label and value) read whole, idle and cleaning, clear of the battery box. */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the texts measured
    public void theTopBarsStatsReadWholeIdleAndCleaning() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertStatsReadWhole(screen);
        tap(screen, R.id.clean_control_static);
        awaitRobot("getCleanInfo", "\"state\":\"clean\"");
        BoundRobot.await(() -> "clean".equals(screen.robotController.getCleanState()));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertStatsReadWhole(screen);
    }

    /** With Do not disturb, a schedule and resume after charging on at the robot, the top bar shows their three marks, each its own picture. */
    @Test
    public void theTopBarShowsTheMarksOfDoNotDisturbScheduleAndResume() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        send("setBlock", "{\"enable\":1}");
        send("setSched", "{\"act\":\"add\",\"hour\":8,\"minute\":0,\"repeat\":\"1111111\",\"enable\":1}");
        opened.stream().filter(c -> c.get() == screen).findFirst().get().pause().resume();
        List<Integer> pictures = new ArrayList<>();
        for (int id : new int[]{R.id.disturb_icon, R.id.time_icon, R.id.breakPoint_icon}) {
            ImageView mark = screen.findViewById(id);
            BoundRobot.await(mark::isShown);
            Drawable picture = mark.getDrawable();
            assertTrue(screen.getResources().getResourceEntryName(id), picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0);
            pictures.add(Shadows.shadowOf(picture).getCreatedFromResId());
        }
        assertEquals(3, new java.util.HashSet<>(pictures).size());
    }

    /** The robot's event 1052 (its water tank runs low) shows the water tank notice. */
    @Test
    public void theWaterTankEventShowsItsNotice() throws Exception {
        K750ControllerActivity screen = openControlScreen();
        screen.setMapMode(1052);
        ShadowLooper.idleMainLooper();
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof CommonDialog && notice.isShowing());
        assertEquals(MultiLangBuilder.getInstance().getString("robotlanid_10138"), ((CommonDialog) notice).getMessage());
    }

    private K750ControllerActivity openControlScreen() throws Exception {
        bound = BoundRobot.atVersions("appointment", "2", "mapmanager", "1", "warning", "1", "work_log", "2", "deebot_voice", "2");
        bound.info.appLogicId = "DK_750";
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        Intent call = new Intent(bound.app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d1").putExtra("appLogicId", "DK_750");
        K750ControllerActivity screen = open(K750ControllerActivity.class, next(open(MainActivity.class, next(open(RouterActivity.class, call)))));
        // and the screen's subscription to the robot's reports in place: a report sent before it is not heard
        BoundRobot.await(() -> screen.getWorkState() == ProtocolConstants.STATE_NORMAL && bound.cloud.iot.hasSubscriber("d1", "onCleanInfo"));
        return screen;
    }

    /** A finger on a label of the screen's panel, scrolled into sight once the panel shows it. */
    private static void tap(Activity screen, int label) throws InterruptedException {
        View seen = screen.findViewById(label);
        BoundRobot.await(seen::isShown);
        seen.requestRectangleOnScreen(new Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        Finger.tap(screen, seen);
    }

    /** Of the panel's buttons, those of these labels show, and no other. */
    private static void assertPanelShows(Activity screen, Integer... labels) {
        for (int label : new int[]{R.id.recharge_txt, R.id.stop_clean_txt, R.id.stop_charging_txt, R.id.manager_txt, R.id.vwall_manager_txt}) {
            assertEquals(screen.getResources().getResourceEntryName(label), List.of(labels).contains(label), screen.findViewById(label).isShown());
        }
    }

    /** A mode tapped on the mode bar, again when a report that came as the bar moved put it back. */
    private static void pickMode(K750ControllerActivity screen, ViewGroup modes, int mode) throws InterruptedException {
        BoundRobot.await(() -> {
            modes.getChildAt(mode).performClick();
            return screen.getMode() == mode;
        });
    }

    private static String motion(K750ControllerActivity screen) {
        Object info = screen.appLogic.getProtocol().getData("CALCED_cleaninfo");
        return info instanceof com.obrinex.module_sdk.bean.robotbean.CleanInfo
                && ((com.obrinex.module_sdk.bean.robotbean.CleanInfo) info).getCleanState() != null
                ? ((com.obrinex.module_sdk.bean.robotbean.CleanInfo) info).getCleanState().getMotionState() : null;
    }

    private void awaitRobot(String query, String holds) throws InterruptedException {
        String[] answer = {""};
        for (int i = 0; i < 40 && !answer[0].contains(holds); i++) {
            answer[0] = send(query, "{}");
        }
        assertTrue(answer[0], answer[0].contains(holds));
    }

    /** A command to the robot as the app sends it; its answer. */
    private String send(String name, String params) {
        String[] answer = new String[1];
        ModuleManager.getInstance(bound.app).getDataSender().request(
                "{\"type\":\"MQTT\",\"data\":{\"name\":\"" + name + "\",\"params\":" + params + "}}",
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer[0] = "error " + code;
                    }
                });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return answer[0];
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Whether the page holds the robot's answer in its field. */
    private static boolean loaded(CleanPrefActivity pref, String field) {
        try {
            return MainActivityTest.field(pref, CleanPrefActivity.class, field) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent next(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(open(com.obrinex.route.router.RouterActivity.class, next));
        }
        if (PlatformRouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(open(PlatformRouterActivity.class, next));
        }
        return next;
    }

    /** A main brush nearly worn out is named as the main brush in its reminder, and a filter as the filter. */
    @Test
    public void aNearlyWornPartIsNamedInItsReminder() {
        MultiLangBuilder.init("en", "US");
        MultiLangBuilder.loadOrFallback(RuntimeEnvironment.getApplication());
        ProtocolErrorManager errors = new ProtocolErrorManager(null);
        assertEquals("The main brush is nearly worn out.", errors.getExpiringMessage(ComponentType.BRUSH));
        assertEquals("The filter is nearly worn out.", errors.getExpiringMessage(ComponentType.DUSTCASEHEAP));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        if (bound != null) {
            bound.close();
        }
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class, IotDeviceCache.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
