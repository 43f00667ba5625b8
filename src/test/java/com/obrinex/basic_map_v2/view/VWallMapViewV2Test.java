package com.obrinex.basic_map_v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.ChargePositionModel;
import com.obrinex.basic_map_v2.model.MapConfig;
import com.obrinex.basic_map_v2.model.MapDrawConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gesture.GestureListener;

/**
 * Editing a virtual wall on the map: a touch inside the wall drags it, a drag that would bring it
 * nearer the charger than the least distance is undone, the delete button removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VWallMapViewV2Test {
    private final List<String> heard = new ArrayList<>();
    private MapConfig walls;
    private VirtualWall wall;
    private VWallMapViewV2 view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MapDrawModel model = new MapDrawModel(app, new MapDrawConfig());
        // a 400 x 300 view, 10 map units a pixel, map (0,0) in its middle
        model.viewWidth = 400;
        model.viewHeight = 300;
        model.scale = 0.1f;
        ChargePositionModel charger = new ChargePositionModel();
        charger.setPosition(new SinglePos(2000, 2000));   // map (0,0): view (200,150)
        model.setChargePositionModel(charger);

        wall = new VirtualWall();
        wall.setPhonePoints(new ArrayList<>(Arrays.asList(new PhonePosition(270, 100), new PhonePosition(270, 200),
                new PhonePosition(370, 200), new PhonePosition(370, 100))));
        wall.setEditMode(true);
        walls = new MapConfig();
        walls.virtualWalls.add(wall);
        walls.currentWall = wall;
        walls.setWallEditing(true);
        view = new VWallMapViewV2(app, walls, model);
        view.setGestureListener(new GestureListener() {
            public void onTooCloseToCharger() { heard.add("too close"); }
            public void onWallCreated() { heard.add("created"); }
            public void onWallConfirm() { heard.add("confirm"); }
            public void onWallDeleted() { heard.add("deleted"); }
            public void onWallSelected() { heard.add("selected"); }
            public void onWallSizeLimited() { heard.add("size"); }
            public void onWallSwitched() { heard.add("switched"); }
        });
    }

    private void drag(float fromX, float toX) {
        view.onTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 150, 0));
        view.onTouchMove(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, toX, 150, 0));
        view.onTouchUp(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, toX, 150, 0));
    }

    @Test
    public void aWallDraggedOntoTheChargerGoesBackAndOneDraggedClearStays() {
        // 60 px left: the wall would cover the charger (map -700..300 around 0)
        drag(320, 260);
        assertEquals(Arrays.asList("too close"), heard);
        assertEquals(270f, wall.getPoints().get(0).getX(), 0);

        // 40 px right: 1100 map units clear of it
        drag(320, 360);
        assertEquals(Arrays.asList("too close"), heard);
        assertEquals(310f, wall.getPoints().get(0).getX(), 0);
        assertEquals(410f, wall.getPoints().get(2).getX(), 0);
    }

    @Test
    public void aTapOnTheDeleteButtonRemovesTheWall() {
        // the button sits on the wall's top right corner (370,100), just outside the wall
        view.onTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 376, 94, 0));
        assertEquals(Arrays.asList("deleted"), heard);
        assertFalse(walls.virtualWalls.contains(wall));
        assertNull(walls.currentWall);
    }
}
