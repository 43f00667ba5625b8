/*
 * Tests how MapRenderer converts between map and screen coordinates, and how VirtualWallManager
 * turns a wall subset into screen points. The helper builds a 400 by 300 pixel renderer and sets
 * its centre and scale fields directly. The tests then trace single points, and a wall through
 * buildWalls and rescaleWalls.
 */
package com.obrinex.basic_map.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obrinex.basic_map.bean.AreaInfo2;
import com.obrinex.basic_map.bean.MapPoint;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's coordinates: the renderer puts the map's centre in the middle of the view, scaled,
 * with the map's y growing upwards, and back; the robot's virtual walls are drawn through it and
 * follow a new zoom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualWallManagerTest {

    private static MapRenderer renderer(float centerX, float centerY, float scale) {
        MapRenderer renderer = new MapRenderer(RuntimeEnvironment.getApplication(), new MapRenderConfig());
        renderer.viewWidth = 400;
        renderer.viewHeight = 300;
        renderer.centerX = centerX;
        renderer.centerY = centerY;
        renderer.scale = scale;
        return renderer;
    }

    @Test
    public void mapPointsGoToTheScreenAndBack() {
        MapRenderer renderer = renderer(100, 50, 2);
        assertEquals(200f, renderer.toScreenX(100), 0);
        assertEquals(150f, renderer.toScreenY(50), 0);
        // ten map units right and up: twenty pixels right and up (screen y grows downwards)
        assertEquals(220f, renderer.toScreenX(110), 0);
        // Map y 60 lies 10 above the centre: 150 - (60 - 50) × 2 = 130, where the minus comes from
        // the flipped axis.
        assertEquals(130f, renderer.toScreenY(60), 0);
        // The inverse mapping: (220 - 200) / 2 + 100 = 110, and 50 - (130 - 150) / 2 = 60.
        assertEquals(110f, renderer.toMapX(220), 0);
        assertEquals(60f, renderer.toMapY(130), 0);
    }

    @Test
    public void theRobotsWallsAreDrawnOnTheScreenAndFollowTheZoom() {
        MapSubSet wall = new MapSubSet();
        wall.setMssid("3");
        wall.setValue("[100,50,110,40,7]");
        MapSet set = new MapSet();
        ArrayList<MapSubSet> subsets = new ArrayList<>();
        subsets.add(wall);
        set.setSubsets(subsets);
        VirtualWallManager walls = new VirtualWallManager();
        walls.mapSet = set;

        walls.buildWalls(renderer(100, 50, 2));
        AreaInfo2 drawn = walls.subsetWalls.get(0);
        assertEquals("3", drawn.getAreaId());
        // End (110, 40) goes to 200 + 10 × 2 = 220 and 150 + (50 - 40) × 2 = 170; screen y grows
        // as map y falls.
        assertEquals(List.of("200,150", "220,170"), points(drawn.getPoints()));

        walls.rescaleWalls(renderer(100, 50, 4));
        // At scale 4, the same end becomes 200 + 10 × 4 = 240 and 150 + 10 × 4 = 190, so the
        // wall's points follow the renderer passed in.
        assertEquals(List.of("200,150", "240,190"), points(walls.subsetWalls.get(0).getPoints()));
    }

    private static List<String> points(List<MapPoint> points) {
        List<String> out = new ArrayList<>();
        for (MapPoint p : points) {
            out.add((int) p.getX() + "," + (int) p.getY());
        }
        return out;
    }
}
