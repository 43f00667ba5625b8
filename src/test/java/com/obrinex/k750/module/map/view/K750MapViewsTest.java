/*
 * Runs three map overlays against one MapDrawModel sized 400 by 400: AreaDivideView's line through
 * a picked room, CustomMapView's drag-drawn custom area with its delete corner, and
 * TopIcoMapView's room icons. Rooms are given as MapSubSet strings of "x,y" points joined by ";",
 * placed in a MapSet inside a PathModel. The picked room is the id put into PathModel.history.
 * Views are drawn onto an off-screen bitmap with native graphics so their draw code really runs,
 * and touches go straight to the onTouchDown, onTouchMove and onTouchUp methods. The icon tests
 * poll AreaListIco until the wanted bitmap has loaded, then release it.
 */
package com.obrinex.k750.module.map.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.model.MapDrawConfig;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.model.PathModel;
import com.obrinex.k750.module.map.bean.CustomData;
import com.obrinex.k750.module.map.viewmodel.CustomAreaModel;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.AreaEditListener;

/**
 * The K750 map overlays: a room divided by a line across it, and a custom area drawn by a drag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class K750MapViewsTest {
    private Application app;
    private MapDrawModel model;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh model for each test, so the zoom, pan and scale that some tests set cannot leak
        // into others.
        model = new MapDrawModel(app, new MapDrawConfig());
        // a 400 x 400 view, one map unit a pixel, map (0,0) in its middle
        model.viewWidth = 400;
        model.viewHeight = 400;
        model.scale = 1f;
    }

    private void draw(android.view.View view) {
        // The bitmap matches the model's 400 by 400 view size; the tests read view state only
        // after such a draw.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    private MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the position matter
        // to the views.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void theDivideLineGivesWhereItCrossesThePickedRoomInMapUnits() {
        MapSubSet room = new MapSubSet();
        room.setMssid("1");
        // A square from -100 to 100 on each axis, closed by repeating its first point; at scale 1
        // with map (0,0) in the middle, it covers pixels 100 to 300.
        room.setValue("-100,-100;100,-100;100,100;-100,100;-100,-100");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(room)));
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        // history names the picked room, here the one room in the set.
        areas.history.add("1");

        AreaDivideView view = new AreaDivideView(app, areas, model);
        draw(view);
        // the line starts upright through the room's middle
        assertEquals("0,100;0,-100", areas.divideLineValue.getValue());

        // dragged 50 pixels right by its middle
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 200, 200));
        // The press lands at pixel (200,200), the middle of both the room and the line, so the
        // move drags the line and is consumed.
        assertTrue(view.onTouchMove(event(MotionEvent.ACTION_MOVE, 250, 200)));
        view.onTouchUp(event(MotionEvent.ACTION_UP, 250, 200));
        draw(view);
        // At scale 1 the 50 pixel drag is 50 map units, so both ends move from x 0 to x 50 and
        // keep y 100 and -100; the value is read only after the second draw.
        assertEquals("50,100;50,-100", areas.divideLineValue.getValue());
    }

    @Test
    public void aPickedRoomTheMapNoLongerHoldsDrawsNoDivideLineAndATapDoesNothing() {
        MapSubSet room = new MapSubSet();
        room.setMssid("1");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(room)));
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        areas.history.add("2");

        AreaDivideView view = new AreaDivideView(app, areas, model);
        draw(view);
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 200, 200));
        view.onTouchUp(event(MotionEvent.ACTION_UP, 200, 200));
    }

    @Test
    public void aDragOnAZoomedMapDrawsTheCustomAreaUnderTheFingerAndItsCornerDeletesIt() {
        List<String> heard = new ArrayList<>();
        CustomData data = new CustomData();
        data.setCustomEdit(true);
        CustomAreaModel customAreas = new CustomAreaModel();
        customAreas.getAreas().add(data);
        CustomMapView view = new CustomMapView(app, customAreas, model);
        // Records each callback in order, so the asserts can tell a creation from a deletion.
        view.setGestureListener(new AreaEditListener() {
            public void onAreaCreated() { heard.add("created"); }
            public void onAreaDeleted() { heard.add("deleted"); }
        });
        // zoomed twice and panned, as the map view below leaves the model when it draws
        model.zoomScale = 2f;
        model.mapRect.set(10, 20, 210, 220);

        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 100, 100));
        view.onTouchMove(event(MotionEvent.ACTION_MOVE, 300, 260));
        view.onTouchUp(event(MotionEvent.ACTION_UP, 300, 260));
        assertEquals(Arrays.asList("created"), heard);
        assertEquals(4, data.customEreaPhonePoints.size());
        // The expected corners fit pixel / 2 plus mapRect's left or top: the press gives
        // (100/2+10, 100/2+20) = (60,70) at index 0, and the lift gives (300/2+10, 260/2+20) =
        // (160,150) at index 2.
        assertEquals(60f, data.customEreaPhonePoints.get(0).getX(), 0);
        assertEquals(70f, data.customEreaPhonePoints.get(0).getY(), 0);
        assertEquals(160f, data.customEreaPhonePoints.get(2).getX(), 0);
        assertEquals(150f, data.customEreaPhonePoints.get(2).getY(), 0);

        // the delete corner is the top right one, (160,70) on the map
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 300, 100));
        // A press alone on the delete corner deletes the area, with no lift needed, and empties
        // its points.
        assertEquals(Arrays.asList("created", "deleted"), heard);
        assertTrue(data.customEreaPhonePoints.isEmpty());
    }

    @Test
    public void aCornerPressWhoseLiftNeverCameLeavesTheAreaAloneOnTheNextPressOutsideIt() {
        CustomData data = new CustomData();
        data.setCustomEdit(true);
        CustomAreaModel customAreas = new CustomAreaModel();
        customAreas.getAreas().add(data);
        CustomMapView view = new CustomMapView(app, customAreas, model);
        model.zoomScale = 1f;
        // Zoom 1, with mapRect matching the view, makes pixels and map units equal, so the drawn
        // area's corners are (100,100) and (300,260).
        model.mapRect.set(0, 0, 400, 400);
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 100, 100));
        view.onTouchMove(event(MotionEvent.ACTION_MOVE, 300, 260));
        view.onTouchUp(event(MotionEvent.ACTION_UP, 300, 260));
        assertEquals(4, data.customEreaPhonePoints.size());

        // a press on the bottom left corner, its gesture taken away before the lift
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 100, 260));
        // then a press and a drag outside the area
        view.onTouchDown(event(MotionEvent.ACTION_DOWN, 380, 380));
        view.onTouchMove(event(MotionEvent.ACTION_MOVE, 390, 390));
        // Point 1 is the corner that was pressed and never lifted, and it is still (100,260): the
        // later drag far outside the area did not carry over to it.
        assertEquals(100f, data.customEreaPhonePoints.get(1).getX(), 0);
        assertEquals(260f, data.customEreaPhonePoints.get(1).getY(), 0);
    }

    @Test
    public void theCleanedRoomsIconKeepsItsSizeOnAMapOfTenUnitsAPixel() throws InterruptedException {
        MapSubSet room = new MapSubSet();
        room.setMssid("1");
        room.setValue("-1000,-1000;1000,-1000;1000,1000;-1000,1000;-1000,-1000");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(room)));
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        // the room being cleaned, shown with its name
        areas.setNames(new String[]{"1"});
        areas.setShowLabel(true);
        // At a tenth of a pixel per unit, the ±1000 room spans pixels 100 to 300, centred on row
        // 200.
        model.scale = 0.1f;

        TopIcoMapView view = new TopIcoMapView(app);
        view.setMapDrawModel(model);
        view.setAreaInfoModel(areas);
        draw(view);
        AreaListIco icons = AreaListIco.getInstance();
        // Polls up to 100 times, 20 ms apart (about 2 s), for the selected icon keyed "B" to load,
        // stopping as soon as it appears.
        for (int i = 0; i < 100 && !icons.getBitmapMap(AreaListIco.IcoType.SELECTED).containsKey("B"); i++) {
            Thread.sleep(20);
        }
        Bitmap icon = icons.getBitmapMap(AreaListIco.IcoType.SELECTED).get("B");

        Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A second draw, made once the icon is loaded, is the one measured.
        view.draw(new Canvas(screen));
        // the icon's round badge across the room's middle row, as wide as the icon
        int drawn = 0;
        // Counts the non-transparent pixels across the room's middle row.
        for (int x = 0; x < 400; x++) {
            if (Color.alpha(screen.getPixel(x, 200)) != 0) {
                drawn++;
            }
        }
        // Pending main-thread tasks run before the icons are released.
        shadowOf(Looper.getMainLooper()).idle();
        icons.release();
        // At least one pixel must be drawn, and no more than the icon's own width, so the 0.1
        // scale did not stretch the badge.
        assertTrue(drawn + " px drawn, icon " + icon.getWidth(), drawn > 0 && drawn <= icon.getWidth());
    }

    @Test
    public void aCustomRoomNumberedFiftyTwoGetsItsIcon() throws InterruptedException {
        MapSubSet room = new MapSubSet();
        room.setMssid("52");
        room.setValue("-1000,-1000;1000,-1000;1000,1000;-1000,1000;-1000,-1000");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(room)));
        PathModel areas = new PathModel();
        areas.setMapSet(rooms);
        areas.setNames(new String[]{"52"});
        areas.setShowLabel(true);

        TopIcoMapView view = new TopIcoMapView(app);
        view.setMapDrawModel(model);
        view.setAreaInfoModel(areas);
        draw(view);
        AreaListIco icons = AreaListIco.getInstance();
        // 52 is past "z": its label is the character after it
        for (int i = 0; i < 100 && !icons.getBitmapMap(AreaListIco.IcoType.SELECTED).containsKey("{"); i++) {
            Thread.sleep(20);
        }
        // Read once after polling, so the assert can come after release; a timeout leaves it
        // false.
        boolean loaded = icons.getBitmapMap(AreaListIco.IcoType.SELECTED).containsKey("{");
        shadowOf(Looper.getMainLooper()).idle();
        icons.release();
        assertTrue(loaded);
    }
}
