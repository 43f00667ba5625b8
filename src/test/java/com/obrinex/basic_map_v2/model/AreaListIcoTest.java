package com.obrinex.basic_map_v2.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The area icons follow the rooms of the map: a room new to the map gets its icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaListIcoTest {

    private static MapSet rooms(String mid, String mssid, String subtype) {
        MapSubSet room = new MapSubSet();
        room.setMssid(mssid);
        room.setSubtype(subtype);
        room.setValue("-1000,-1000;1000,-1000;1000,1000;-1000,1000");
        MapSet set = new MapSet();
        set.setMid(mid);
        set.setSubsets(new ArrayList<>(Arrays.asList(room)));
        return set;
    }

    /** Refreshes the icons for the rooms and waits until they are built; false if they never were. */
    private static boolean refresh(AreaListIco icons, MapSet set) throws InterruptedException {
        boolean[] done = {false};
        icons.refreshIcons(set, () -> done[0] = true);
        for (int i = 0; i < 150 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done[0];
    }

    @After
    public void tearDown() {
        AreaListIco.getOrCreate(RuntimeEnvironment.getApplication()).release();
    }

    @Test
    public void aRoomNewToTheSameMapGetsItsIcon() throws InterruptedException {
        AreaListIco icons = AreaListIco.getOrCreate(RuntimeEnvironment.getApplication());
        assertTrue(refresh(icons, rooms("7", "1", "")));
        assertTrue(icons.getBitmapMap(AreaListIco.IcoType.DEFAULT).containsKey("B"));

        // same map, one room still, but another room: a bedroom
        assertTrue(refresh(icons, rooms("7", "2", "3")));
        assertTrue(icons.getBitmapMap(AreaListIco.IcoType.DEFAULT).containsKey(AreaListIco.AreaType.values()[3].getDescribe()));
    }
}
