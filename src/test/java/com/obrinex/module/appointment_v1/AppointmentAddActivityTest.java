/*
 * Drives the version 1 schedule screens against a bound robot and reads back what the robot keeps.
 * Robolectric never launches the activities the screens start, so each test builds the started
 * screen by hand from the captured intent and delivers any result with receiveResult. The room
 * tests first put the robot's map and rooms into the module platform's cache through
 * keepMapInCache, because the area page reads them from there. They then turn each room's corners
 * into a screen point with the page's draw model and send a touch there. The last test checks the
 * time-range rule alone, with no robot or screen.
 */
package com.obrinex.module.appointment_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brironia.app.Finger;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.k750.ui.MainActivityTest;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module.appointment_v1.map_utils.AreaMapPresenter;
import com.obrinex.module.appointment_v1.view.AreaMapView;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import platform.module.ModuleManager;

/** The "appointment" route (module appointment, version 1): a schedule added by the list's Add is kept by the robot, one listed opens; the area pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentAddActivityTest {

    /** A finger on the list's Add opens the add screen; the schedule saved there is kept by the robot. */
    @Test
    public void aScheduleSavedOnTheAddScreenReachesTheRobot() throws Exception {
        // Try-with-resources closes the bound robot at the end of each test, even when an
        // assertion fails.
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            AppointmentActivityV2 list = robot.open("appointment", AppointmentActivityV2.class);
            // The title bar's right button is the list's Add, and the list starts the add screen
            // for a result.
            Finger.tap(list, list.findViewById(R.id.tbv_head).findViewById(R.id.right));
            // The add screen is started for a result, so its intent is taken from the for-result
            // queue rather than the plain one.
            Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(AppointCleanType.AUTO, add.getSerializableExtra("sched_type"));
            // The captured intent is built into a real activity so that its sched_type extra
            // reaches the add screen.
            AppointmentAddActivity screen = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
            TimePicker time = screen.findViewById(R.id.tp_appointment_start);
            // The setters on the picker set 6:20, the two values kept() later looks for in the
            // robot's answer.
            time.setCurrentHour(6);
            time.setCurrentMinute(20);
            // The save handler is called directly, as a tap on the title bar's right button would
            // call it; it does not read the view it is passed.
            screen.title_right(null);
            // Saving reaches the robot after a delay, so the answer is polled until it holds both
            // fields. The assertion then prints the answer if it does not.
            BoundRobot.await(() -> kept(robot));
            assertTrue(robot.ask("getSched"), kept(robot));
        }
    }

    /** A finger on a schedule in the list opens it on the add screen. */
    @Test
    public void aScheduleInTheListOpensOnTheAddScreen() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            // One enabled schedule is seeded at the robot before the list opens, repeating on all
            // seven days, so that the list's first load has a row. Its content carries its clean
            // type as a nested JSON string.
            robot.ask("setSched", "{\"act\":\"add\",\"hour\":6,\"minute\":20,\"repeat\":\"1111111\",\"enable\":1,\"content\":{\"name\":\"clean\",\"jsonStr\":\"{\\\"type\\\":\\\"auto\\\"}\"}}");
            AppointmentActivityV2 list = robot.open("appointment", AppointmentActivityV2.class);
            // The list fills after its own request to the robot, so the test waits for the time
            // view to exist and be shown before tapping it.
            BoundRobot.await(() -> list.findViewById(R.id.tv_time) != null && list.findViewById(R.id.tv_time).isShown());
            Finger.tap(list, list.findViewById(R.id.tv_time));
            Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(AppointmentAddActivity.class.getName(), edit.getComponent().getClassName());
            // The add screen receives the tapped schedule whole, as a serialized Sched, and its
            // hour is the 6 that was seeded.
            assertEquals(6, (int) ((Sched) edit.getSerializableExtra("schedule")).getHour());
        }
    }

    /**
     * With nothing in the map cache, the area page hides its map and shows the empty picture. Done
     * still ends the page with RESULT_OK and an empty list rather than a cancel.
     */
    @Test
    public void withoutAMapTheAreaPickShowsNoAreasAndReturnsNone() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            robot.open("appointment", AppointmentActivityV2.class);
            // The page is built straight from its class with an empty intent, so no rooms are
            // preselected.
            AreaSelectLDSActivity screen = Robolectric.buildActivity(AreaSelectLDSActivity.class,
                    new Intent(robot.app, AreaSelectLDSActivity.class)).setup().get();
            View map = screen.findViewById(R.id.deebot_map);
            // The map is hidden only after the page finds no map, so the test waits for that
            // before checking the other views.
            BoundRobot.await(() -> map.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.no_area_img).getVisibility());
            // no guide over the page; Done has its word
            assertEquals(View.GONE, screen.findViewById(R.id.quiz_guide_lay).getVisibility());
            assertEquals("Done", ((TextView) screen.findViewById(R.id.back_to)).getText().toString());

            screen.findViewById(R.id.back_to).performClick();
            // Done reports success even though nothing was picked, and it hands back a list with
            // zero entries rather than no list.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(0, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra(AreaSelectLDSActivity.SELECT_AREA_LIST)).size());
        }
    }

    /** The area row tapped, rooms 1 and 2 tapped on the area page's map, Done, save: the robot keeps a room schedule of those rooms. */
    @Test
    public void aRoomScheduleOfTwoRoomsTappedOnTheMapIsKeptByTheRobot() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            robot.open("appointment", AppointmentActivityV2.class);
            // The cache must be filled before the add screen opens the area page, because the page
            // reads the map and rooms when it starts.
            keepMapInCache(robot);
            Intent add = new Intent(robot.app, AppointmentAddActivity.class);
            add.putExtra("isShowDndHint", 0);
            // A SPOT_AREA schedule type is what gives the add screen its area row; isShowDndHint
            // is passed as 0.
            add.putExtra("sched_type", AppointCleanType.SPOT_AREA);
            AppointmentAddActivity screen = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
            Finger.tap(screen, screen.findViewById(R.id.tv_appoint_area));
            // The area row starts the page with a plain start, so its intent is taken from the
            // plain queue, and the same intent is used later to return the page's result.
            Intent pick = shadowOf(screen).getNextStartedActivity();
            AreaSelectLDSActivity areas = Robolectric.buildActivity(AreaSelectLDSActivity.class, pick).setup().get();
            // The page's presenter is read from its private areaMapPresenter field, because the
            // test needs its draw model and its rooms.
            AreaMapPresenter map = (AreaMapPresenter) MainActivityTest.field(areas, AreaSelectLDSActivity.class, "areaMapPresenter");
            MapDrawModel model = map.getMapModel();
            MapBaseLayout layout = areas.findViewById(R.id.deebot_map);
            // Until the model's scale is set, toScreenX and toScreenY cannot place a map point on
            // the screen. The room layer must also be child 1 of the layout before touches can
            // reach it.
            BoundRobot.await(() -> model.scale != 0 && layout.getChildAt(1) instanceof AreaMapView);
            // the page shown (drawn) before it is tapped
            layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
            // Rooms 1 and 2 are tapped in that order, and the robot is expected to keep them as
            // "1,2".
            for (String id : List.of("1", "2")) {
                MapSubSet room = map.getAreaInfoModel().mapSet.getMapSubSet(id);
                // the room where the map shows it: its corners' middle
                SinglePos c = new SinglePos(0, 0);
                // A quarter of each corner is summed, which gives the mean of a room with four
                // corners. For example, corners (0,0), (100,0), (100,80) and (0,80) give the point
                // (50,40).
                for (SinglePos p : room.getAreaPosition()) {
                    c = new SinglePos(c.getX() + p.getX() / 4, c.getY() + p.getY() / 4);
                }
                float x = model.toScreenX(c.getX().intValue()), y = model.toScreenY(c.getY().intValue());
                // A DOWN and an UP at the same point, with zero times, make one tap on the map.
                layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
            // Done sets the page's result with the rooms picked. That result is then handed to the
            // add screen as the reply to the intent it started.
            areas.findViewById(R.id.back_to).performClick();
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
            // Saving with the two rooms picked sends a room schedule to the robot.
            screen.title_right(null);
            // The robot holds the schedule's content as an escaped JSON string, so the match looks
            // for the escaped quotes around spotArea and its room list "1,2".
            String kept = "spotArea\\\",\\\"content\\\":\\\"1,2\\\"";
            BoundRobot.await(() -> rooms(robot).contains(kept));
            assertTrue(rooms(robot), rooms(robot).contains(kept));
        }
    }

    /** A room tapped on the area page's map is reported picked, tapped again it is reported taken back. */
    @Test
    public void aRoomTappedIsReportedPickedAndTappedAgainTakenBack() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            robot.open("appointment", AppointmentActivityV2.class);
            keepMapInCache(robot);
            AreaSelectLDSActivity areas = Robolectric.buildActivity(AreaSelectLDSActivity.class,
                    new Intent(robot.app, AreaSelectLDSActivity.class)).setup().get();
            AreaMapPresenter map = (AreaMapPresenter) MainActivityTest.field(areas, AreaSelectLDSActivity.class, "areaMapPresenter");
            MapDrawModel model = map.getMapModel();
            MapBaseLayout layout = areas.findViewById(R.id.deebot_map);
            // The same readiness wait as in the room schedule test: a scale that is still 0 would
            // send the tap to the wrong screen point.
            BoundRobot.await(() -> model.scale != 0 && layout.getChildAt(1) instanceof AreaMapView);
            layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
            // The listener appends each call in order, so the final string shows both the sequence
            // of events and the count each one reported.
            StringBuilder told = new StringBuilder();
            // The listener is set after the page has loaded, so only the two taps below are
            // recorded.
            map.setAreaListener(new MapSubSetListener() {
                public void onItemSelected(int count) { told.append("picked ").append(count).append(";"); }
                public void onItemRemoved(int count) { told.append("taken back ").append(count).append(";"); }
                public void onSubSetLoaded(MapSubSet subSet) { }
            });
            SinglePos c = new SinglePos(0, 0);
            for (SinglePos p : map.getAreaInfoModel().mapSet.getMapSubSet("1").getAreaPosition()) {
                c = new SinglePos(c.getX() + p.getX() / 4, c.getY() + p.getY() / 4);
            }
            float x = model.toScreenX(c.getX().intValue()), y = model.toScreenY(c.getY().intValue());
            // The same point is tapped twice, first to pick room 1 and then to take it back.
            for (int i = 0; i < 2; i++) {
                layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
            // The first tap reports one room picked, and the second reports a count of 0 once the
            // room is removed.
            assertEquals("picked 1;taken back 0;", told.toString());
        }
    }

    /** A schedule at the very start of a same-day do-not-disturb block falls in the block. */
    @Test
    public void aScheduleAtTheStartOfTheBlockIsInTheBlock() {
        // "9:0" parses under HH:mm to the same time as the range's start, 09:00, so the test shows
        // the start itself counts as inside the range.
        assertTrue(AppointmentManager.isTimeInRange(DateUtils.parseDate("9:0", "HH:mm"),
                DateUtils.parseDate("09:00", "HH:mm"), DateUtils.parseDate("17:00", "HH:mm")));
    }

    /** The robot's map and rooms, from its answers, in the module platform's cache where the page reads them (no robot screen of this build keeps a v1 map there). */
    private static void keepMapInCache(BoundRobot robot) throws Exception {
        // The major map answer gives the piece and cell sizes, the map id, the pixel width, and
        // one comma-separated checksum per piece.
        JSONObject major = new JSONObject(robot.ask("getMajorMap", "{}"));
        MapInfo map = new MapInfo(major.getInt("pieceWidth"), major.getInt("pieceHeight"), major.getInt("cellWidth"), major.getInt("cellHeight"));
        map.mapId = major.getInt("mid");
        map.pixelWidth = major.getInt("pixel");
        map.crc32 = major.getString("value").split(",");
        // The checksum array must hold at least pieceCount entries. Pieces whose checksum equals
        // the empty one are never fetched and stay blank in the buffer.
        for (int i = 0; i < map.pieceCount; i++) {
            if (!map.empty_crc32.equals(map.crc32[i])) {
                // Each piece that has content is asked for by its index, and its text is decoded
                // into bytes before it goes into the map buffer.
                String piece = new JSONObject(robot.ask("getMinorMap", "{\"pieceIndex\":" + i + "}")).getString("pieceValue");
                map.UpdateMapBuffer(i, DataParseUtil.decode7zData(piece));
            }
        }
        // The room set answer lacks each room's outline, so each room's value is then asked for by
        // its mssid and set on that room.
        MapSet set = new Gson().fromJson(robot.ask("getMapSet", "{\"type\":\"ar\"}"), MapSet.class);
        for (MapSubSet room : set.getSubsets()) {
            room.setValue(new JSONObject(robot.ask("getMapSubSet", "{\"type\":\"ar\",\"mssid\":\"" + room.getMssid() + "\"}")).getString("value"));
        }
        // The page reads the map and the rooms from these two cache keys.
        ModuleManager.getInstance(robot.app).getDataSender().getCache().put("CALCED_main_mapinfo_data", map);
        ModuleManager.getInstance(robot.app).getDataSender().getCache().put("CALCED_main_mapset_data", set);
    }

    /**
     * Returns the robot's schedules as raw text. The checked InterruptedException is wrapped so
     * that the helper can be called from an await condition.
     */
    private static String rooms(BoundRobot robot) {
        try {
            return robot.ask("getSched");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True once the robot's answer holds both "hour":6 and "minute":20, the time that the first
     * test sets.
     */
    private static boolean kept(BoundRobot robot) {
        String scheds = rooms(robot);
        return scheds.contains("\"hour\":6") && scheds.contains("\"minute\":20");
    }
}
