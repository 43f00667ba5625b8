/*
 * Checks how MapDataTask turns a robot's map grid into drawable points and bounds. Each test
 * builds a MapInfo whose byte buffer is indexed [x][y], sets it on a MapGrid and calls
 * doInBackground directly, on the test thread. The task returns a map holding the cell bounds
 * under MIN/MAX X/Y keys and the point list under MAP_KEY. With filtering on, it also writes zero
 * over stray cells in the grid's own buffer and leaves the point list on the grid.
 */
package com.obrinex.robot.robot.module.map.datatask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obrinex.robot.robot.module.map.bean.MapInfoPoint;
import com.obrinex.robot.robot.module.map.viewmodel.MapGrid;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map grid a robot sends becomes drawable cells: stray cells are filtered, the rest bounded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapDataTaskTest {

    /** 6 x 6 grid: a 3 x 3 block of wall cells (2) at 1..3 and one stray wall cell at (5, 5). */
    private static MapGrid gridWithStrayCell() {
        MapInfo info = new MapInfo();
        info.width = 6;
        info.height = 6;
        // The first index runs over width (x) and the second over height (y).
        info.buffer = new byte[6][6];
        for (int x = 1; x <= 3; x++) {
            for (int y = 1; y <= 3; y++) {
                info.buffer[x][y] = 2;
            }
        }
        info.buffer[5][5] = 2;
        MapGrid grid = new MapGrid();
        grid.setMapInfo(info);
        return grid;
    }

    @Test
    public void filteringDropsTheStrayCellAndBoundsTheBlock() {
        MapGrid grid = gridWithStrayCell();
        // The true flag turns filtering on; the call runs synchronously.
        HashMap result = new MapDataTask(grid, true, null).doInBackground();

        // Filtering changes the grid passed in: the stray cell at (5, 5) is now zero in its
        // buffer.
        assertEquals(0, grid.getMapInfo().buffer[5][5]);
        // Bounds come back as boxed Integers, so they compare equal to the int literals here.
        assertEquals(1, result.get(MapDataTask.MIN_X_KEY));
        assertEquals(3, result.get(MapDataTask.MAX_X_KEY));
        assertEquals(1, result.get(MapDataTask.MIN_Y_KEY));
        assertEquals(3, result.get(MapDataTask.MAX_Y_KEY));
        ArrayList<MapInfoPoint> points = (ArrayList<MapInfoPoint>) result.get(MapDataTask.MAP_KEY);
        // Nine points are the nine cells of the box 1..3 by 1..3, which are all wall cells.
        assertEquals(9, points.size());
        // Cell (1, 1) lies two cells left of and above the grid centre, 50 map units a cell.
        assertEquals(-100, points.get(0).getX());
        // The grid is 6 cells wide, so its centre is cell 3; (1 - 3) x 50 = -100 on each axis.
        assertEquals(-100, points.get(0).getY());
        assertEquals(2, points.get(0).getRow());
        // The task leaves the same point list on the grid.
        assertEquals(points, grid.getPoints());
    }

    @Test
    public void withoutFilteringTheStrayCellWidensTheBounds() {
        MapGrid grid = gridWithStrayCell();
        HashMap result = new MapDataTask(grid, false, null).doInBackground();

        assertEquals(5, result.get(MapDataTask.MAX_X_KEY));
        // The stray cell stretches the box to 1..5 on both axes, and 5 x 5 = 25 points: one point
        // for every cell in the box, empty ones included.
        assertEquals(25, ((ArrayList) result.get(MapDataTask.MAP_KEY)).size());
    }

    /** 2 x 6 grid, narrower than it is high: a 2 x 3 block of wall cells (2) at rows 1..3. */
    @Test
    public void aNarrowMapIsFilteredWithinItsColumns() {
        MapInfo info = new MapInfo();
        info.width = 2;
        info.height = 6;
        // Width 2 is the first index, so x only runs 0..1 while y runs 0..5.
        info.buffer = new byte[2][6];
        for (int x = 0; x <= 1; x++) {
            for (int y = 1; y <= 3; y++) {
                info.buffer[x][y] = 2;
            }
        }
        MapGrid grid = new MapGrid();
        grid.setMapInfo(info);
        HashMap result = new MapDataTask(grid, true, null).doInBackground();

        assertEquals(0, result.get(MapDataTask.MIN_X_KEY));
        assertEquals(1, result.get(MapDataTask.MAX_X_KEY));
        // Filtering removed nothing from the two columns: 2 columns x 3 rows = 6 points.
        assertEquals(6, ((ArrayList) result.get(MapDataTask.MAP_KEY)).size());
    }

    @Test
    public void anEmptyMapGivesNoBounds() {
        MapGrid grid = new MapGrid();
        MapInfo info = new MapInfo();
        info.width = 2;
        info.height = 2;
        // A new byte array is all zero, so no cell is set.
        info.buffer = new byte[2][2];
        grid.setMapInfo(info);
        HashMap result = new MapDataTask(grid, true, null).doInBackground();

        // With no cell set, no bounds are written, but the point list is still present and empty.
        assertFalse(result.containsKey(MapDataTask.MIN_X_KEY));
        assertEquals(0, ((ArrayList) result.get(MapDataTask.MAP_KEY)).size());
    }
}
