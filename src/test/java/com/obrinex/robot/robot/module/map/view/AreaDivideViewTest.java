/*
 * Checks AreaDivideView when its model holds a picked area id that the map does not contain. The
 * map set lists only subset "1", while the model's keys hold "2". The view is drawn into a bitmap
 * and then given a down, move and up touch sequence; the test passes if nothing throws and the
 * move is not consumed.
 */
package com.obrinex.robot.robot.module.map.view;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.obrinex.robot.robot.module.map.viewmodel.AreaInfoModel2;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaDivideViewTest {

    @Test
    public void aPickedAreaTheMapNoLongerHoldsDrawsNoDividerAndTapsDoNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The map's only room has id "1".
        MapSubSet room = new MapSubSet();
        room.setMssid("1");
        MapSet rooms = new MapSet();
        rooms.setSubsets(new ArrayList<>());
        rooms.getSubsets().add(room);
        AreaInfoModel2 areas = new AreaInfoModel2();
        areas.setMapSet(rooms);
        // "2" is picked but matches no subset in the map set above.
        areas.keys.add("2");

        // The draw model is built with the application and two nulls, so nothing else supplies map
        // data.
        AreaDivideView view = new AreaDivideView(app, areas, new MapDrawModel(app, null, null));
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        view.onTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The move is not consumed, since there is no divider for the unknown area.
        assertFalse(view.onTouchMove(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 50, 0)));
        // The up event is only required to finish without throwing.
        view.onTouchUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 50, 0));
    }
}
