package com.obrinex.module.multimap_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module.multimap_v1.ui.MultiMapListFragment;
import com.obrinex.module.multimap_v1.ui.WifiMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The "multimap" route on a robot bound in the IoT stand-in: the multi-map screen opens on the list of
 * the robot's maps (the one in use while multi-map is off); its switch turns multi-map on and off at the robot
 * (the switch and the list follow the robot's maps, which it pushes over MQTT); a map row opens the
 * map's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultimapActivityTest {
    private static final String OPTIONS =
            "{\"supportReplaceMap\":1,\"supportAreaCut\":1,\"supportMultiMap\":1,\"VWMaxCount\":10,\"mopVWMaxCount\":5}";
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("multimap", OPTIONS);
        // the app's values for the robot modules (the language the multi-map tips read), as GlobalApplication hands them over
        app.robot.RobotClientProvider.setBridge(new app.robot.Bridge() {
            @Override
            public void openPage(android.app.Activity context, String page) {
            }

            @Override
            public String getValue(String key) {
                return app.robot.RobotKeys.LANG.equals(key) ? "EN" : null;
            }

            @Override
            public void callRobot(String msg, app.robot.Callback2 callback) {
                callback.onFail(-1, msg);
            }
        });
    }

    @After
    public void tearDown() {
        robot.close();
        app.robot.RobotClientProvider.setBridge(null);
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

    private static java.util.List<String> mapsListed(RecyclerView list) {
        java.util.List<String> mids = new java.util.ArrayList<>();
        for (com.obrinex.module.multimap_v1.bean.RobotMapInfo info : ((com.obrinex.module.multimap_v1.adapter.MultimapListAdapter) list.getAdapter()).getItems()) {
            if (info.getMid() != null) {
                mids.add(info.getMid());
            }
        }
        java.util.Collections.sort(mids);
        return mids;
    }

    private MultimapActivity openList() throws Exception {
        MultimapActivity screen = robot.open("multimap", MultimapActivity.class);
        BoundRobot.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView list = screen.findViewById(R.id.map_container);
        BoundRobot.await(() -> list.getAdapter() != null && !mapsListed(list).isEmpty());
        return screen;
    }

    @Test
    public void opensOnTheListOfTheRobotsMapInUse() throws Exception {
        MultimapActivity screen = openList();
        Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown.getClass().getName(), shown instanceof MultiMapListFragment);
        // multi-map off: only the map the robot uses
        assertEquals(java.util.List.of("1"), mapsListed(screen.findViewById(R.id.map_container)));
    }

    /** A finger on the title bar's Help (its word on the grey square) opens the multi-map tips. */
    @Test
    public void helpInTheTitleBarOpensTheMultiMapTips() throws Exception {
        MultimapActivity screen = openList();
        Finger.tap(screen, ((com.obrinex.common_ui.view.TilteBarView) screen.findViewById(R.id.tbv_head)).getRightView());
        android.app.Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips != null && tips.isShowing());
        assertEquals("Multi-floor maps", ((android.widget.TextView) tips.findViewById(R.id.tips_title)).getText().toString());
    }

    /** The switch turns multi-map on and off at the robot; each time the robot pushes its maps, the switch shows again and the list follows. */
    @Test
    public void theSwitchTurnsMultiMapOnAndOffAtTheRobotAndTheListFollows() throws Exception {
        BoundRobot.await(() -> com.elnolor.ngiot.client.NgIotManager.getConnectStatus() == com.elnolor.ngiot.cloud.enums.MqConnectStatus.CONNECTED);
        MultimapActivity screen = openList();
        com.suke.widget.SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
        RecyclerView list = screen.findViewById(R.id.map_container);
        Finger.tap(screen, toggle);
        BoundRobot.await(() -> multiMapAtRobot() == 1);
        BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE && mapsListed(list).size() == 2);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertTrue(toggle.isChecked());
        assertEquals(java.util.List.of("1", "2"), mapsListed(list));
        // the list's guide to the map not saved yet lies over the page until "got it"
        BoundRobot.await(() -> screen.findViewById(R.id.tv_iknow) != null);
        screen.findViewById(R.id.tv_iknow).performClick();

        Finger.tap(screen, toggle);
        BoundRobot.await(() -> multiMapAtRobot() == 0);
        BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE && mapsListed(list).size() == 1);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertFalse(toggle.isChecked());
        assertEquals(java.util.List.of("1"), mapsListed(list));
    }

    /**
     * A map row tapped, once the robot's map has come from the robot, opens the map's detail: a finger on its Wi-Fi button
     * opens the map's Wi-Fi map (its own closes it), on its rows the walls (their guide's steps, help and tabs), merge and divide (the merge tab),
     * area types and delete.
     */
    @Test
    public void aMapRowTappedOpensItsDetailWhoseWifiButtonOpensTheWifiMap() throws Exception {
        // the robot's maps come in its reports, over MQTT
        BoundRobot.await(() -> com.elnolor.ngiot.client.NgIotManager.getConnectStatus() == com.elnolor.ngiot.cloud.enums.MqConnectStatus.CONNECTED);
        MultimapActivity screen = openList();
        RecyclerView list = screen.findViewById(R.id.map_container);
        // the list asks the robot for its map in use, which comes in its map report
        BoundRobot.await(() -> ((com.obrinex.module.multimap_v1.adapter.MultimapListAdapter) list.getAdapter()).getItems().get(0).getMapInfo() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.rootView);
        assertTrue(detail.getClass().getName(), detail instanceof MapDetailFragment && detail.isVisible());
        // the map takes the page's room
        assertTrue(detail.getView().findViewById(R.id.basic_map).getHeight() > 0);
        View page = detail.getView();
        // a finger on the Wi-Fi button, over the map
        Finger.tap(screen, page.findViewById(R.id.iv_wifi_map));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WifiMapFragment);
        // the Wi-Fi map page asks the robot for the map's Wi-Fi map, which comes the same way
        BoundRobot.await(() -> screen.getDataManager().getRobotMapInfos().get("1").getWifiMap() != null);
        assertTrue(screen.getDataManager().getRobotMapInfos().get("1").getWifiMap().hasMapData());
        // its own Wi-Fi button closes it
        Fragment wifiMap = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Finger.tap(screen, wifiMap.getView().findViewById(R.id.iv_wifi_map));
        assertFalse(wifiMap.isAdded());

        // the virtual wall row opens the walls, with their guide the first time: a finger on each step's words, then "got it"
        Finger.tap(screen, page.findViewById(R.id.vwall_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.vwall_ui).getVisibility());
        Finger.tap(screen, page.findViewById(R.id.vwall_guide_func));
        Finger.tap(screen, page.findViewById(R.id.mopwall_guide_func));
        Finger.tap(screen, page.findViewById(R.id.rect_guide_txt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.line_guide_func_lay).getVisibility());
        Finger.tap(screen, page.findViewById(R.id.i_know));
        assertEquals(View.GONE, page.findViewById(R.id.vwall_ui_guide).getVisibility());
        // help shows the guide again
        Finger.tap(screen, page.findViewById(R.id.quiz));
        assertEquals(View.VISIBLE, page.findViewById(R.id.vwall_ui_guide).getVisibility());
        Finger.tap(screen, page.findViewById(R.id.i_know));
        // the no-mop tab hides the line button, the wall tab brings it back
        Finger.tap(screen, page.findViewById(R.id.mop_forbid_vwall_set_title));
        assertEquals(View.GONE, page.findViewById(R.id.vwall_line_btn).getVisibility());
        Finger.tap(screen, page.findViewById(R.id.vwall_set_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.vwall_line_btn).getVisibility());
        screen.handleBackPress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // divide: merge and divide, the merge tab
        Finger.tap(screen, page.findViewById(R.id.split_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.divide_erea).getVisibility());
        Finger.tap(screen, page.findViewById(R.id.merge_set_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bar_merge).getVisibility());
        screen.handleBackPress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // area types: a room is to be tapped
        Finger.tap(screen, page.findViewById(R.id.area_map_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MapMode.AREA_TYPE_SELETE, ((MapDetailFragment) detail).getMapEditor().getMapMode());
        screen.handleBackPress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // delete asks first
        Finger.tap(screen, page.findViewById(R.id.delete_map_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.obrinex.common_ui.dialog.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private int multiMapAtRobot() {
        try {
            return new org.json.JSONObject(robot.post("/api/iot/devmanager.do", new org.json.JSONObject().put("toId", "d1")
                    .put("cmdName", "getMultiMapState"))).getJSONObject("resp").getJSONObject("body").getJSONObject("data").getInt("enable");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
