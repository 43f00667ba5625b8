package com.obrinex.basic_map_v2.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;
import android.os.Looper;

import com.obrinex.basic_map_v2.bean.LinePoint;
import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.bean.Point;
import com.obrinex.basic_map_v2.model.MapDrawModel;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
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

import listener.MapLayerListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * The map library's presenter and drawing model: a map is fitted into the view and drawn as paths,
 * the robot is placed by the same transform, a map already drawn is not announced again, a reset
 * forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicMapPresenterTest {
    private MapBaseLayout layout;
    private BasicMapPresenter presenter;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new MapBaseLayout(RuntimeEnvironment.getApplication());
        layout.layout(0, 0, 400, 300);
        presenter = new BasicMapPresenter.Builder(layout).build();
        presenter.addListener(new MapLayerListener() {
            @Override
            public void onMapUpdated(MapDrawModel drawModel) {
                heard.add(drawModel == presenter.getDrawModel() ? "map" : "other");
            }

            @Override
            public void onReset() {
                heard.add("reset");
            }
        });
    }

    private static LinePoint room(String id, int... xy) {
        List<Point> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new Point(xy[i], xy[i + 1]));
        }
        LinePoint line = new LinePoint();
        line.setMssid(id);
        line.setPoints(points);
        return line;
    }

    @Test
    public void anOutlineMapIsFittedIntoTheViewAndTheRobotPlacedOnIt() {
        MapInfoV2 info = new MapInfoV2();
        // two rooms side by side: 0..2000 wide, 0..1000 high (map units)
        info.setOutLineSet(new ArrayList<>(Arrays.asList(room("1", 0, 0, 1000, 0, 1000, 1000, 0, 1000),
                room("2", 1000, 0, 2000, 0, 2000, 1000, 1000, 1000))));
        presenter.handleMapDataV2(info);

        MapDrawModel model = presenter.getDrawModel();
        assertEquals(Arrays.asList("map"), heard);
        assertEquals(2, model.getLinePoints().size());
        // width limits: nine tenths of 400 px for 2000 units; the map's centre is the view's
        assertEquals(0.18f, model.scale, 1e-6);
        assertEquals(200f, model.mapXToView(1000), 1e-3);
        assertEquals(150f, model.mapYToView(500), 1e-3);
        RectF bounds = new RectF();
        model.getAreaPath().computeBounds(bounds, true);
        assertEquals(20f, bounds.left, 1e-3);
        assertEquals(380f, bounds.right, 1e-3);
        assertEquals(240f, bounds.bottom, 1e-3);   // map y grows upwards, the view's downwards

        // the robot reports in the protocol's units: 2000 + map units / 10
        presenter.setRobotPosition(new SinglePos(2050, 2010));
        SinglePos robot = model.getRobotPos();
        assertEquals(200f + (500 - 1000) * 0.18f, model.getScreenX(robot), 1e-3);
        assertEquals(500f, model.toMapX(model.getScreenX(robot)), 1e-2);
        assertEquals(100f, model.toMapY(model.getScreenY(robot)), 1e-2);
        // a fix flagged invalid keeps the marker where the last one was
        SinglePos lost = new SinglePos(2100, 2100);
        lost.setInvalid(1);
        presenter.setRobotPosition(lost);
        assertSame(robot, model.getRobotPos());
    }

    private void handleGrid(int mapId) {
        MapInfo info = new MapInfo();
        info.mapId = mapId;
        info.width = 10;
        info.height = 10;
        info.buffer = new byte[10][10];
        for (int x = 2; x <= 5; x++) {
            for (int y = 3; y <= 6; y++) {
                info.buffer[x][y] = (byte) (x == 2 || x == 5 || y == 3 || y == 6 ? 2 : 1);   // walls round a floor
            }
        }
        info.buffer[4][5] = 3;   // a carpet cell
        android.graphics.Path drawn = presenter.getDrawModel().getFillPath();
        presenter.handleMapData(info);
        // the cells are parsed off the main thread; the paths are drawn when the result is back
        long until = System.currentTimeMillis() + 5000;
        while (presenter.getDrawModel().getFillPath() == drawn && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void aGridMapBecomesFloorWallAndCarpetPathsAndIsAnnouncedOncePerMap() {
        handleGrid(7);
        MapDrawModel model = presenter.getDrawModel();
        assertEquals(Arrays.asList("map"), heard);
        assertEquals(50, model.mapResolution);
        RectF walls = new RectF();
        model.getBorderPath().computeBounds(walls, true);
        // 4 x 4 cells: the walls' box is the map's, filling nine tenths of the view's height
        assertEquals(270f, walls.height(), 1e-2);
        assertEquals(270f, walls.width(), 1e-2);
        assertFalse(model.getFillPath().isEmpty());
        assertFalse(model.getPatternPath().isEmpty());

        // the same map again: drawn, not announced again
        android.graphics.Path first = model.getFillPath();
        handleGrid(7);
        assertTrue(first != model.getFillPath());
        assertEquals(Arrays.asList("map"), heard);

        presenter.setChargePosition(new SinglePos(2000, 2000));
        presenter.reset();
        assertEquals(Arrays.asList("map", "reset"), heard);
        assertEquals(0, model.mapResolution);
        assertNull(model.getFillPath());
        assertNull(model.getChargerPosition());
    }
}
