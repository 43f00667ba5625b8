/*
 * Checks that AreaDivideView survives a tap when the selected room id names no room in its map
 * set; the test has no assertion and fails only if drawing or the touch throws.
 */
package com.obrinex.module.multimap_v1.view;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.obrinex.basic_map.model.MapDataModel;
import com.obrinex.basic_map.model.MapDrawConfig;
import com.obrinex.basic_map.model.MapDrawModel;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaDivideViewTest {

    @Test
    public void aTapOnTheMapWhenThePickedRoomIsGoneDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MapSubSet room = new MapSubSet();
        room.setMssid("1");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>(Arrays.asList(room)));
        MapDataModel areas = new MapDataModel();
        areas.setMapSet(rooms);
        // The selected id "2" matches no subset, since the set's only room has mssid "1".
        areas.selectedIds.add("2");

        AreaDivideView view = new AreaDivideView(app, areas, new MapDrawModel(app, new MapDrawConfig()));
        // The view is drawn once on a 100 by 100 canvas before the touch, so the tap at (50, 50)
        // lands on a map that has been drawn.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.onTouchUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}
