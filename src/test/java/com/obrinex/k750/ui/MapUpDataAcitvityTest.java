/*
 * Each test binds a robot, creates its K750 protocol through DeviceFactory with the module
 * platform's data sender as client, then builds a map screen with Robolectric and waits on its
 * presenter and data manager for the robot's answers. The checks cover the rooms, mode and robot
 * position the update screen draws, the update sent on confirm, the dialog for a map id the robot
 * lacks, the screen leaving the data manager's map callbacks on destroy, and the guide screen's
 * mode and result. tearDown nulls the two singletons' instance fields so each test builds its
 * robot anew.
 */
package com.obrinex.k750.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.k750.robotdata.RobotDataManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.module.BoundRobot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/**
 * The K750 map screens on a robot bound in the IoT stand-in: the map update screen shows the map
 * asked for (its rooms, the robot and its dock) and sends the update the user confirms; a map the
 * robot does not hold ends in the timeout dialog. The map built guide shows the map in use with its
 * rooms in guide mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapUpDataAcitvityTest {

    @After
    public void tearDown() throws Exception {
        // Only the field named instance is cleared, in both classes.
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The K750 robot as its control screen wires it: built from the device entry, its commands on the platform's sender. */
    static EcoProtocolBase k750(BoundRobot robot) {
        // The device entry is set first because getOrCreateRobot builds the robot from it.
        DeviceFactory.getInstance().setIotDeviceInfo(robot.info);
        EcoProtocolBase k750 = (EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(robot.app, "d1", null);
        // The robot's commands go out through this sender, so the screens' requests reach the
        // bound robot.
        k750.setProtocolClient(ModuleManager.getInstance(robot.app).getDataSender());
        return k750;
    }

    @Test
    public void mapShownAndConfirmedUpdateReachesTheRobot() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            k750(robot);
            // MapId "2" names the map to update; the timeout test asks for "9", a map the robot
            // does not hold.
            Intent intent = new Intent(robot.app, MapUpDataAcitvity.class).putExtra("robotModel", "d1").putExtra("MapId", "2");
            MapUpDataAcitvity screen = Robolectric.buildActivity(MapUpDataAcitvity.class, intent).setup().get();
            // Both the map set and the map status are awaited; the status carries the dock list
            // the screen reads.
            BoundRobot.await(() -> screen.mapPresenter.getMapSet() != null && screen.robotDataManager.getMapStatus() != null);
            assertEquals(2, screen.mapPresenter.getMapSet().getSubsets().size());
            // The second room runs 2000 to 2050 in x and 1950 to 2000 in y.
            assertEquals("2000,1950;2050,1950;2050,2000;2000,2000", screen.mapPresenter.getMapSet().getSubsets().get(1).getValue());
            assertEquals(MapMode.AREA_DEFAULT, screen.mapPresenter.getMapMode());
            // The robot is drawn at x 1975, the middle of the first room's 1950 to 2000 span.
            assertEquals(1975, (int) screen.mapPresenter.getDrawModel().getRobotPosition().getX());

            // Confirming sends the update and finishes the screen with flag 1 in its result.
            screen.findViewById(R.id.map_update_guide_type_btn).performClick();
            BoundRobot.await(screen::isFinishing);
            assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("flag", 0));
            // Matches enable 1 ahead of mid "2" in the robot's stored update; the first argument
            // prints that answer if it fails.
            assertTrue(robot.ask("getMapUpdate"), robot.ask("getMapUpdate").matches(".*\"enable\":1.*\"mid\":\"2\".*"));
        }
    }

    @Test
    public void aRobotReportingNoDockKeepsTheMapUpdateScreenUp() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            k750(robot);
            Intent intent = new Intent(robot.app, MapUpDataAcitvity.class).putExtra("robotModel", "d1").putExtra("MapId", "2");
            MapUpDataAcitvity screen = Robolectric.buildActivity(MapUpDataAcitvity.class, intent).setup().get();
            BoundRobot.await(() -> screen.mapPresenter.getMapSet() != null && screen.robotDataManager.getMapStatus() != null);
            // the robot's dock list comes back empty
            screen.robotDataManager.getMapStatus().setChargePos(new ArrayList<>());
            screen.onChargePosChanged();
            assertEquals(MapMode.AREA_DEFAULT, screen.mapPresenter.getMapMode());
        }
    }

    @Test
    public void aClosedMapUpdateScreenIsNoLongerCalledWithTheRobotsMaps() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            k750(robot);
            Intent intent = new Intent(robot.app, MapUpDataAcitvity.class).putExtra("robotModel", "d1").putExtra("MapId", "2");
            ActivityController<MapUpDataAcitvity> controller = Robolectric.buildActivity(MapUpDataAcitvity.class, intent).setup();
            MapUpDataAcitvity screen = controller.get();
            BoundRobot.await(() -> screen.mapPresenter.getMapSet() != null);
            // Destroy runs the screen's removal of itself from the data manager.
            controller.pause().stop().destroy();
            // mapCallbacks is private to RobotDataManager, so it is read by reflection and cast to
            // a List.
            Field callbacks = RobotDataManager.class.getDeclaredField("mapCallbacks");
            callbacks.setAccessible(true);
            assertFalse(((List<?>) callbacks.get(screen.robotDataManager)).contains(screen));
        }
    }

    @Test
    public void mapTheRobotDoesNotHoldEndsInTheTimeoutDialog() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            k750(robot);
            Intent intent = new Intent(robot.app, MapUpDataAcitvity.class).putExtra("robotModel", "d1").putExtra("MapId", "9");
            MapUpDataAcitvity screen = Robolectric.buildActivity(MapUpDataAcitvity.class, intent).setup().get();
            // Waits for the dialog rather than a map, since no map set arrives for id "9".
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
            assertEquals(null, screen.mapPresenter.getMapSet());
        }
    }

    @Test
    public void builtGuideShowsTheMapInUseWithItsRoomsToSetUp() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            k750(robot);
            Intent intent = new Intent(robot.app, MapBuiltGuideActivity.class).putExtra("robotModel", "d1");
            MapBuiltGuideActivity screen = Robolectric.buildActivity(MapBuiltGuideActivity.class, intent).setup().get();
            BoundRobot.await(() -> screen.mapPresenter.getMapSet() != null && screen.robotDataManager.getMapInfoV2() != null);
            // Mid "1" is the map in use; its two area point entries match the two rooms in the map
            // set.
            assertEquals("1", screen.robotDataManager.getMapInfoV2().getMid());
            assertEquals(2, screen.robotDataManager.getMapInfoV2().getAreaPointMap().size());
            assertEquals(2, screen.mapPresenter.getMapSet().getSubsets().size());
            assertEquals(MapMode.AREA_GUIDE, screen.mapPresenter.getMapMode());

            screen.findViewById(R.id.dv3ss_map_built_guide_area_btn).performClick();
            // The result is set on the click itself, so no wait is needed.
            assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("flag", 0));
        }
    }
}
