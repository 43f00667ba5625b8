package com.obrinex.k750.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.util.PolygonGeometry;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.module.map.view.AreaMapView;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.device2.DeviceFactory;

/**
 * The clean sequence screen on a K750 robot bound in the IoT stand-in, its map loaded as the
 * control screen loads it: turning the order on and tapping the rooms in turn saves that order to
 * the robot; saving before every room is tapped only tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CLeanSequenceActivityTest {

    @After
    public void tearDown() throws Exception {
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static CLeanSequenceActivity open(BoundRobot robot) throws Exception {
        RobotDataManager map = MapUpDataAcitvityTest.k750(robot).getRobotData();
        MultiMapDataInfoV2 current = new MultiMapDataInfoV2();
        current.setType("0");
        map.requestMultiMapData(current, null);
        map.requestMapSet(null);
        map.requestRobotPos(null);
        BoundRobot.await(() -> map.getMapInfoV2() != null && map.getMapSet() != null && map.getPos() != null);
        Intent intent = new Intent(robot.app, CLeanSequenceActivity.class).putExtra("robotModel", "d1");
        CLeanSequenceActivity screen = Robolectric.buildActivity(CLeanSequenceActivity.class, intent).setup().get();
        BoundRobot.await(() -> screen.mapPresenter.getMapSet() != null);
        // the switch is the robot's saved order once it answers (its loading dialog goes): a tap before would be undone
        BoundRobot.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        View turnOn = screen.findViewById(R.id.switchButton_item_switch);
        turnOn.performClick();
        return screen;
    }

    /** A tap on the room, where the map shows it. */
    public static void tapRoom(MapPresenter2 map, String mssid) throws InterruptedException {
        MapBaseLayout layout = map.getMapLayout();
        float[] at = roomOnScreen(map.getDrawModel(), map.getMapSet().getSubsets().stream().filter(s -> mssid.equals(s.getMssid())).findFirst().get());
        // of the area views, the topmost that takes the finger gets the tap
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            View areas = layout.getChildAt(i);
            if (areas instanceof AreaMapView && areas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0))) {
                areas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
                return;
            }
        }
    }

    /** A tap on the room where the map of that model shows it, given to the map's layout as a finger on the screen. */
    public static void tapRoom(MapBaseLayout layout, MapDrawModel m, MapSubSet room) throws InterruptedException {
        float[] at = roomOnScreen(m, room);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** Where the map shows a point inside the room, once the map is fitted to the view. */
    private static float[] roomOnScreen(MapDrawModel m, MapSubSet room) throws InterruptedException {
        BoundRobot.await(() -> PolygonGeometry.findInteriorPoint(m.toPhonePositionsFromPos(room.getAreaPosition())) != null);
        PhonePosition p = PolygonGeometry.findInteriorPoint(m.toPhonePositionsFromPos(room.getAreaPosition()));
        return new float[]{(p.getX() - m.mapRect.left) * m.zoomScale, (p.getY() - m.mapRect.top) * m.zoomScale};
    }

    @Test
    public void roomsTappedInTurnAreSavedAsTheCleanOrder() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            CLeanSequenceActivity screen = open(robot);
            tapRoom(screen.mapPresenter, "2");
            tapRoom(screen.mapPresenter, "1");
            assertEquals(2, screen.mapPresenter.getSelectedAreas().size());
            assertEquals("2", screen.mapPresenter.getSelectedAreas().get(0));

            screen.findViewById(R.id.right).performClick();
            BoundRobot.await(screen::isFinishing);
            String saved = robot.ask("getCleanSequence");
            assertTrue(saved, saved.matches(".*\"enable\":1.*") && saved.contains("\"sequence\":\"2,1\"") && saved.contains("\"mid\":\"1\""));
        }
    }

    /** A robot that reports no dock (its list of dock positions empty): the order page still opens on its map's rooms. */
    @Test
    public void withNoDockReportedThePageOpensOnTheRooms() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            robot.ask("setPos", "{\"chargePos\":[]}");
            CLeanSequenceActivity screen = open(robot);
            assertEquals(2, screen.mapPresenter.getMapSet().getSubsets().size());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void savingBeforeEveryRoomIsTappedOnlyTellsTheUser() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            CLeanSequenceActivity screen = open(robot);
            tapRoom(screen.mapPresenter, "1");
            tapRoom(screen.mapPresenter, "2");
            tapRoom(screen.mapPresenter, "2");

            screen.findViewById(R.id.right).performClick();
            assertEquals(MultiLangBuilder.getInstance().getText("lang_200325_143630_Uq0k"), ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            assertTrue(robot.ask("getCleanSequence").contains("\"enable\":0"));
        }
    }
}
