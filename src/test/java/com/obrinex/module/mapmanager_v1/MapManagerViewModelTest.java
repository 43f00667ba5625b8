package com.obrinex.module.mapmanager_v1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obrinex.module.BoundRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.module.ModuleManager;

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
        robot = new BoundRobot("mapmanager");
        // the module's launcher is wired to the robot as the platform's router wires it
        ModuleManager.getInstance(robot.app).initModule(ModuleManager.getInstance(robot.app).getModules().get("mapmanager"));
        // the robot's channel may drop its first call while it comes up
        for (int i = 0; i < 20 && robot.ask("getMultiMapState").startsWith("error"); i++) {
            Thread.sleep(50);
        }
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
        robot.close();
        // the robot's IoT client and its request queue are one a process: later tests start their own
        for (Class<?> c : new Class<?>[]{com.elnolor.lib_iot_client.IOTClient.class, com.elnolor.lib_iot_client.util.NetRequestUtil.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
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

    @Test
    public void aMapWithoutWallsOrNoGoZonesIsTakenWithoutACrash() {
        // for a map without them the robot answers with a wall set and a no-go set that list no subsets
        model.receiveData("onMapSet", "{\"type\":\"vw\",\"mid\":\"7\",\"msid\":\"1\"}");
        model.receiveData("onMapSet", "{\"type\":\"mw\",\"mid\":\"7\",\"msid\":\"2\"}");
        assertEquals("7", model.getMapSetByType(12).getMid());
        assertEquals("7", model.getMapSetByType(14).getMid());
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.isEmpty() ? "none" : events.remove(0);
    }
}
