/*
 * Opens MapManagerActivity for the mapmanager route and checks that the fragment and buttons
 * appear, that the pushed map is drawn, that deleting leaves the robot without a map, and that a
 * saved virtual wall reaches the robot. open builds the screen and keeps its controller, so
 * tearDown can destroy it before closing the robot. tearDown then nulls every static field of the
 * two IoT classes whose type is the class itself, so each test builds its own instances.
 */
package com.obrinex.module.mapmanager_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "mapmanager" route on a robot bound in the IoT stand-in: the map manager opens on the robot's
 * built map with its edit buttons; opened for virtual walls, a wall added and saved is kept by the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapManagerActivityTest {
    private BoundRobot robot;
    /**
     * Stays null in a test that never opens the screen; tearDown checks for that before
     * destroying.
     */
    private org.robolectric.android.controller.ActivityController<MapManagerActivity> controller;

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("mapmanager", null);
    }

    @After
    public void tearDown() {
        // the screen hears the robot's pushed reports until it is destroyed: a later test's looper would run them
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        robot.close();
        // the robot's IoT client and its request queue are one a process: later tests start their own
        for (Class<?> c : new Class<?>[]{com.elnolor.lib_iot_client.IOTClient.class, com.elnolor.lib_iot_client.util.NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    private MapManagerActivity open(boolean walls) {
        android.content.Intent intent = robot.open("mapmanager");
        if (walls) {
            // show_vwall opens the screen in its virtual-wall mode, with the wall bottom layout.
            intent.putExtra("show_vwall", true);
        }
        // setup() runs create, start and resume in one call.
        controller = Robolectric.buildActivity(MapManagerActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void opensOnTheRobotsMapWithItsEditButtons() throws Exception {
        MapManagerActivity screen = open(false);
        // The fragment is added after the screen starts, so the list can be empty at first.
        BoundRobot.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
        // The class name is the failure message, showing which fragment came instead.
        assertTrue(shown.getClass().getName(), shown instanceof MapManagerFragment);
        assertEquals(View.VISIBLE, screen.findViewById(AppResources.id.mapmanager_map_bottom_layout).getVisibility());
    }

    @Test
    public void theMapTheRobotReportsIsDrawn() throws Exception {
        // The test waits for the MQTT connection before opening, so the screen's map request goes
        // out with the push channel up.
        BoundRobot.await(() -> com.elnolor.ngiot.client.NgIotManager.getConnectStatus() == com.elnolor.ngiot.cloud.enums.MqConnectStatus.CONNECTED);
        MapManagerActivity screen = open(false);
        // asked for its map, the robot pushes it over MQTT (onMapInfo_V2): its room's outline is drawn
        java.util.function.Supplier<android.graphics.Path> outline = () -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MapManagerFragment && ((MapManagerFragment) f).getPresenter() != null)
                .map(f -> ((MapManagerFragment) f).getPresenter().getMapData().getAreaPath()).filter(java.util.Objects::nonNull)
                .findFirst().orElse(null);
        // The outline is built only once the pushed map has been parsed, so it stays null until
        // then.
        BoundRobot.await(() -> outline.get() != null);
        // A non-null but empty path would mean the room's outline had no points.
        assertTrue(!outline.get().isEmpty());
    }

    @Test
    public void deletingTheMapLeavesTheRobotWithoutOneAndTheScreenOnTheNoMapPage() throws Exception {
        MapManagerActivity screen = open(false);
        // The delete button exists only once the map page is laid out.
        BoundRobot.await(() -> screen.findViewById(AppResources.id.delete_map_tv) != null);
        screen.findViewById(AppResources.id.delete_map_tv).performClick();
        // The click opens a confirm dialog, which is the latest one shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.obrinex.global_common_tools.ui.R.id.tv_positive).performClick();
        // The screen shows the no-map fragment once the delete is done; it must be resumed, not
        // just added.
        BoundRobot.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.obrinex.module.mapmanager_v1.ui.MapManagerNoMapFragment && f.isResumed()));

        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.obrinex.module.mapmanager_v1.ui.MapManagerNoMapFragment && f.isResumed()));
        assertEquals("none", new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1")
                .put("cmdName", "getMapState"))).getJSONObject("resp").getJSONObject("body").getJSONObject("data").getString("state"));
    }

    @Test
    public void aVirtualWallAddedAndSavedIsKeptByTheRobot() throws Exception {
        MapManagerActivity screen = open(true);
        // Both the add button and the visible wall bar are needed before adding a wall works.
        BoundRobot.await(() -> screen.findViewById(AppResources.id.bt_add_wall) != null
                && screen.findViewById(AppResources.id.wall_bottom_layout).getVisibility() == View.VISIBLE);
        // Adds one wall; the title bar's right text then saves it and finishes the screen.
        screen.findViewById(AppResources.id.bt_add_wall).performClick();
        ((TilteBarView) screen.findViewById(AppResources.id.tbv_head)).getTitleRightTv().performClick();
        BoundRobot.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // The result intent tells the caller whether saving the walls succeeded.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isVwallSetSuccess", false));
        // The payload asks for the map set of type "vw", which holds the virtual walls.
        JSONObject query = new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("type", "vw")));
        JSONObject walls = new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1")
                .put("cmdName", "getMapSet").put("payload", query))).getJSONObject("resp").getJSONObject("body").getJSONObject("data");
        // Exactly one subset, the wall added above.
        assertEquals(1, walls.getJSONArray("subsets").length());
    }
}
