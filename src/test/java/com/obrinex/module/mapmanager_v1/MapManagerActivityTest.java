package com.obrinex.module.mapmanager_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrinex.module.BoundRobot;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "mapmanager" route: the map manager opens on a robot bound in the IoT stand-in and shows its map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapManagerActivityTest {
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot("mapmanager", null);
    }

    @After
    public void tearDown() {
        robot.close();
    }

    @Test
    public void opensOnTheRobotsMap() throws Exception {
        android.content.Intent intent = robot.open("mapmanager");
        intent.putExtras(new android.os.Bundle());
        MapManagerActivity screen = org.robolectric.Robolectric.buildActivity(MapManagerActivity.class, intent).setup().get();
        BoundRobot.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        Fragment shown = screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown.getClass().getName(), shown instanceof MapManagerFragment);
    }
}
