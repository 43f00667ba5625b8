/*
 * Builds AreaMapView and AreaTypeMapView over a MapDrawModel sized 400 by 300 at scale 0.1, with
 * square rooms, and sends touches through onTouchMove. The worked numbers below come from that
 * mapping: view point = map point × 0.1 + (200,150). PathModel's history is the list of picked
 * room ids, and the divide tests read picks from the listener's onSubSetSelected. setUp
 * initialises the big-data reporter first, because a pick is reported through it.
 */
package com.obrinex.module.mapmanager_v1.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.listener.MapStateListener;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDrawConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picking areas on the map manager's map: a touch picks the room under it, in single selection a
 * new pick replaces the last, otherwise picks add up and a second touch on a room takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaMapViewTest {

    /**
     * Corners are "x,y" pairs in map units, separated by ";", and are stored as the subset's
     * value.
     */
    private static MapSubSet room(String id, String corners) {
        MapSubSet room = new MapSubSet();
        room.setMssid(id);
        room.setValue(corners);
        return room;
    }

    private static void touch(AreaMapView view, float x, float y) {
        // Down and event time are 0 and the meta state is 0; only the ACTION_MOVE position matters
        // to the view.
        view.onTouchMove(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    /** A pick is reported; the app sets the reporter up at its start, as done here. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Puts a fixed ANDROID_ID into secure settings before the reporter is initialised.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1c7e09b3d24f68");
        com.obrinex.bigdata.BigDataReporter.getInstance().init(app, false);
    }

    @Test
    public void aTouchPicksTheRoomUnderIt() {
        Application app = RuntimeEnvironment.getApplication();
        MapDrawModel map = new MapDrawModel(app, new MapDrawConfig());
        // a 400 x 300 view, 10 map units a pixel, map (0,0) in its middle
        map.viewWidth = 400;
        map.viewHeight = 300;
        map.scale = 0.1f;
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(
                room("1", "-1000,-500;0,-500;0,500;-1000,500"),    // view x 100..200
                room("2", "0,-500;1000,-500;1000,500;0,500"))));   // view x 200..300
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        areas.setSelectable(true);
        areas.setSingleSelect(true);
        AreaMapView view = new AreaMapView(app, areas, map);

        touch(view, 150, 150);
        // In single selection the first touch picks room 1, at map (−500,0).
        assertEquals(Arrays.asList("1"), areas.history);
        touch(view, 250, 150);
        // Room 2 replaces room 1 instead of joining it.
        assertEquals(Arrays.asList("2"), areas.history);

        areas.setSingleSelect(false);
        touch(view, 150, 150);
        // Without single selection picks add up in touch order: 2, then 1.
        assertEquals(Arrays.asList("2", "1"), areas.history);
        touch(view, 250, 150);
        // A second touch on room 2 takes it back, leaving only 1.
        assertEquals(Arrays.asList("1"), areas.history);
        // off the map: nothing changes
        touch(view, 380, 20);
        // (380,20) maps to (1800,−1300), outside both rooms.
        assertEquals(Arrays.asList("1"), areas.history);

        // Once selection is off, touches change nothing, even on a room.
        areas.setSelectable(false);
        touch(view, 250, 150);
        assertEquals(Arrays.asList("1"), areas.history);
    }

    @Test
    public void whileDividingATouchOnARoomNamesItEvenAfterAThreeCornerArea() {
        Application app = RuntimeEnvironment.getApplication();
        MapDrawModel map = new MapDrawModel(app, new MapDrawConfig());
        map.viewWidth = 400;
        map.viewHeight = 300;
        map.scale = 0.1f;
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(
                room("9", "-1000,-500;0,-500;0,500"),              // three corners: no icon spot
                room("2", "0,-500;1000,-500;1000,500;0,500"))));   // view x 200..300, centre (250,150)
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        areas.setDividing(true);
        AreaTypeMapView view = new AreaTypeMapView(app, areas, map);
        List<String> named = new ArrayList<>();
        view.setListener(new MapStateListener() {
            public void onProgressChanged(int progress) { }
            public void onSubSetSelected(MapSubSet subSet) { named.add(subSet.getMssid()); }
            public void onModeChanged(int mode) { }
        });

        // (250,150) is room 2's centre, so the listener is told room 2.
        touch(view, 250, 150);
        assertEquals(Arrays.asList("2"), named);
    }

    @Test
    public void whileDividingATouchOnARoomsIconOnAZoomedOutMapNamesIt() {
        Application app = RuntimeEnvironment.getApplication();
        MapDrawModel map = new MapDrawModel(app, new MapDrawConfig());
        map.viewWidth = 400;
        map.viewHeight = 300;
        map.scale = 0.1f;
        // zoomed out to half: the room's centre (250,150) shows at (125,75)
        map.zoomScale = 0.5f;
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(
                room("2", "0,-500;1000,-500;1000,500;0,500"))));
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        areas.setDividing(true);
        AreaTypeMapView view = new AreaTypeMapView(app, areas, map);
        List<String> named = new ArrayList<>();
        view.setListener(new MapStateListener() {
            public void onProgressChanged(int progress) { }
            public void onSubSetSelected(MapSubSet subSet) { named.add(subSet.getMssid()); }
            public void onModeChanged(int mode) { }
        });

        // the icon keeps its size on screen: a touch on it, right of its centre
        float halfIcon = AreaListIco.getOrCreate(app).getHalfIconSize();
        touch(view, 125 + halfIcon * 3 / 4, 75);
        assertEquals(Arrays.asList("2"), named);
    }
}
