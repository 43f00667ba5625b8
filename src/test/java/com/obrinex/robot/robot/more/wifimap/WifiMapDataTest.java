/*
 * Fills a 403 by 403 grid with three non-zero cells near its far corner and hands it to
 * WifiMapData. The test then waits for the points it produces. The points cover only the bounding
 * box of the non-empty cells, spaced 50 apart from that box's corner. For example, cell [402][401]
 * becomes x (402-400)*50 = 100 and y (401-400)*50 = 50. Each point's row and column then carry
 * what the cell value maps to.
 */
package com.obrinex.robot.robot.more.wifimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The Wi-Fi map grid the robot reports becomes the points the Wi-Fi map screen draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiMapDataTest {
    @Test
    public void gridCellsBecomePointsAroundTheOriginWithTheirTypeAndSignalLevel() throws Exception {
        MapInfo info = new MapInfo();
        info.width = 403;
        info.height = 403;
        // The first index is the column and the second the row, so the three cells span columns
        // 400 to 402 and rows 400 to 401.
        info.buffer = new byte[403][403];
        info.buffer[400][400] = 1;
        info.buffer[401][400] = 2;
        info.buffer[402][401] = 9;
        WifiMapData data = new WifiMapData(RuntimeEnvironment.getApplication());

        data.setMapInfo(info);
        // Polls up to 250 times with a 20 ms sleep, about 5 seconds. Each round idles the main
        // looper so that anything the data class posted there can run.
        for (int i = 0; i < 250 && data.getMapPoints() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<MapInfoPoint> points = data.getMapPoints();
        // A null here means the loop ran out before any points arrived.
        assertNotNull(points);
        // The bounding box of the non-empty cells: columns 400 to 402, rows 400 to 401.
        assertEquals(6, points.size());
        MapInfoPoint inner = find(points, 0, 0);
        assertEquals(1, inner.getRow());
        // Cell [401][400] holds 2 and lands at x 50, y 0, one step right of the origin.
        assertEquals(2, find(points, 50, 0).getRow());
        MapInfoPoint signal = find(points, 100, 50);
        // The cell value 9 gives row 4, and the raw 9 is kept as the column.
        assertEquals(4, signal.getRow());
        assertEquals(9, signal.getCol());
        // Cell [400][401] was never set, so it is a zero cell inside the box and still yields a
        // point.
        assertEquals(0, find(points, 0, 50).getRow());
        assertEquals(9, data.minZoneLevel);
    }

    private static MapInfoPoint find(ArrayList<MapInfoPoint> points, int x, int y) {
        for (MapInfoPoint p : points) {
            if (p.getX() == x && p.getY() == y) {
                return p;
            }
        }
        // Fails with the coordinates that were looked for, so a missing point reads clearly.
        throw new AssertionError("no point at " + x + "," + y);
    }
}
