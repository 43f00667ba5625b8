/*
 * Feeds BasicMapPresenter a map, traces and outlines, then polls with BoundRobot.await until its
 * MapDrawModel holds the expected paths, rather than reading the model right after each call.
 * presenterWithMap builds an 8 by 8 grid with a ring of value-2 cells around a block of value-1
 * cells. It hands the grid to handleMapData and returns only once both the floor and the border
 * paths are drawn. The trace and outline tests follow the same pattern of handing data in, then
 * awaiting.
 */
package com.obrinex.basic_map.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Path;

import com.obrinex.basic_map.bean.LinePoint;
import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.Point;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.bean.TracePoint2;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The v1 map presenter: a robot's map grid becomes the floor and wall paths the map views draw,
 * and its trace the clean trace path, only where the robot marked its points as joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicMapPresenterTest {

    /**
     * A path counts as drawn only when it exists and holds at least one segment; null and empty
     * both count as not drawn.
     */
    private static boolean drawn(Path path) {
        return path != null && !path.isEmpty();
    }

    private BasicMapPresenter presenterWithMap() throws InterruptedException {
        BasicMapPresenter presenter = new BasicMapPresenter.Builder(new MapBaseLayout(RuntimeEnvironment.getApplication())).build();
        MapInfo map = new MapInfo();
        map.init(8, 8);
        map.pixelWidth = 50;
        // The loops skip indices 0 and 7, leaving the outer cells as init left them. Rows and
        // columns 1 and 6 get value 2, and the inner 4 by 4 block gets value 1.
        for (int x = 1; x < 7; x++) {
            for (int y = 1; y < 7; y++) {
                map.buffer[x][y] = (byte) (x == 1 || x == 6 || y == 1 || y == 6 ? 2 : 1);
            }
        }
        presenter.handleMapData(map);
        MapDrawModel model = presenter.getDrawModel();
        BoundRobot.await(() -> drawn(model.getFloorPath()) && drawn(model.getBorderPath()));
        return presenter;
    }

    private static TraceInfo trace(boolean joined) {
        TraceInfo trace = new TraceInfo();
        for (int i = 0; i < 3; i++) {
            TracePoint2 point = new TracePoint2();
            // Three points 10 units apart in x, at 2000, 2010 and 2020, all at y 2000; the joined
            // flag is copied into every point's enabled field.
            point.x = 2000 + i * 10;
            point.y = 2000;
            point.enabled = joined;
            trace.points.add(point);
        }
        return trace;
    }

    @Test
    public void aMapAndItsTraceBecomeTheFloorWallAndTracePaths() throws Exception {
        BasicMapPresenter presenter = presenterWithMap();
        MapDrawModel model = presenter.getDrawModel();
        assertTrue(drawn(model.getFloorPath()));
        assertTrue(drawn(model.getBorderPath()));

        presenter.handleTraceData(trace(true), true);
        BoundRobot.await(() -> drawn(model.getTracePath()));
        assertTrue(drawn(model.getTracePath()));
    }

    @Test
    public void aTraceOfPointsNotJoinedDrawsNoLine() throws Exception {
        BasicMapPresenter presenter = presenterWithMap();
        MapDrawModel model = presenter.getDrawModel();

        presenter.handleTraceData(trace(false), true);
        // Waits for a non-null path rather than a drawn one, since an unjoined trace is expected
        // to yield a path that stays empty.
        BoundRobot.await(() -> model.getTracePath() != null);
        assertFalse(drawn(model.getTracePath()));
    }

    private static LinePoint outline(Point... points) {
        LinePoint line = new LinePoint();
        line.setPoints(new ArrayList<>(Arrays.asList(points)));
        return line;
    }

    @Test
    public void aRoomsOutlineIsDrawnAfterAnOutlineWithAPointOfNoLineType() throws Exception {
        BasicMapPresenter presenter = new BasicMapPresenter.Builder(new MapBaseLayout(RuntimeEnvironment.getApplication())).build();
        MapDrawModel model = presenter.getDrawModel();
        MapInfoV2 info = new MapInfoV2();
        // The first outline's middle point has a null line type; the test expects the presenter
        // still to produce a non-empty outline path.
        info.setOutLineSet(new ArrayList<>(Arrays.asList(
                outline(new Point(0, 0, "3"), new Point(1000, 0, null), new Point(1000, 1000, "3")),
                outline(new Point(2000, 2000, "1"), new Point(3000, 2000, "1"), new Point(3000, 3000, "1")))));

        presenter.handleMapDataV2(info);
        BoundRobot.await(() -> model.getOutlinePath() != null);
        assertTrue(drawn(model.getOutlinePath()));
    }
}
