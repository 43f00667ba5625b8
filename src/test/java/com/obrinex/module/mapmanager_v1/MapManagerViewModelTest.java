package com.obrinex.module.mapmanager_v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.econetwork.stub.BoundRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The map manager's data on a robot bound in the IoT stand-in: the robot's map state says whether
 * it has a map (the screen shows the map or the no-map page by it), and clearing its maps leaves
 * none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapManagerViewModelTest {
    private BoundRobot robot;
    private final List<String> events = new ArrayList<>();
    private MapManagerViewModel model;

    @Before
    public void setUp() throws Exception {
        robot = new BoundRobot(RuntimeEnvironment.getApplication(), "mapmanager");
        model = new MapManagerViewModel();
        model.setCallback(new MapManagerListener() {
            @Override
            public void onMapStateChanged(int event) {
                events.add("ok " + event);
            }

            @Override
            public void onMapEvent(int event) {
                events.add("fail " + event);
            }
        });
    }

    @After
    public void tearDown() {
        model.setCallback(null);
        robot.stop();
    }

    @Test
    public void theRobotsMapStateReadsBuiltUntilItsMapsAreCleared() throws Exception {
        model.requestMapState();
        assertEquals("ok 18", await());
        assertEquals("built", model.getMapState().getState());
        assertEquals(100, model.getMapState().getProgress());

        model.clearMap();
        assertEquals("ok 15", await());
        model.requestMapState();
        assertEquals("ok 18", await());
        assertEquals("none", model.getMapState().getState());
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? "none" : events.remove(0);
    }
}
