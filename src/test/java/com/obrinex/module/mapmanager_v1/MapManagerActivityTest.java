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

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("mapmanager", null);
    }

    @After
    public void tearDown() {
        robot.close();
    }

    private MapManagerActivity open(boolean walls) {
        android.content.Intent intent = robot.open("mapmanager");
        intent.putExtra("show_vwall", walls);
        MapManagerActivity screen = Robolectric.buildActivity(MapManagerActivity.class, intent).setup().get();
        return screen;
    }

    @Test
    public void opensOnTheRobotsMapWithItsEditButtons() throws Exception {
        MapManagerActivity screen = open(false);
        BoundRobot.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown.getClass().getName(), shown instanceof MapManagerFragment);
        assertEquals(View.VISIBLE, screen.findViewById(AppResources.id.mapmanager_map_bottom_layout).getVisibility());
    }

    @Test
    public void aVirtualWallAddedAndSavedIsKeptByTheRobot() throws Exception {
        MapManagerActivity screen = open(true);
        BoundRobot.await(() -> screen.findViewById(AppResources.id.bt_add_wall) != null
                && screen.findViewById(AppResources.id.wall_bottom_layout).getVisibility() == View.VISIBLE);
        screen.findViewById(AppResources.id.bt_add_wall).performClick();
        ((TilteBarView) screen.findViewById(AppResources.id.tbv_head)).getTitleRightTv().performClick();
        BoundRobot.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isVwallSetSuccess", false));
        JSONObject query = new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("type", "vw")));
        JSONObject walls = new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1")
                .put("cmdName", "getMapSet").put("payload", query))).getJSONObject("resp").getJSONObject("body").getJSONObject("data");
        assertEquals(1, walls.getJSONArray("subsets").length());
    }
}
