/*
 * Drives a bound robot through the screens the device list opens. A clean command is first sent
 * through the module platform's data sender. Each activity is then built with Robolectric, and the
 * intent it starts is caught and opened in turn: router, entry screen, control screen. Every
 * controller built is kept in a list so tearDown can run each one to destroy, and the singletons
 * the screens share are cleared there so the next test starts on new instances. The control
 * screen's map presenter is reached by reflection, two private fields deep, to check the rooms it
 * draws.
 */
package com.obrinex.k750.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.k750.R;
import com.obrinex.k750.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.k750.common.frameworkv1.MapViewPresenter;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.module.map.presenter.MapPresenter2;
import com.obrinex.k750.ui.k750.K750ControllerActivity;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.router.RouterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/**
 * A K750 robot (UI logic id DK_750) bound in the IoT stand-in and cleaning, opened as the device
 * list opens a robot: the robot route picks "robot/k750_main", whose entry screen joins the robot's
 * protocol to the module platform and hands on to the control screen, which, once its start-up
 * steps are done, shows the robot cleaning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
    /**
     * Set by the test; tearDown closes it only when it is not null, so a test that fails before
     * binding still tears down.
     */
    private BoundRobot bound;
    /**
     * Every controller that open builds, in build order, so tearDown can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void theRobotRouteOpensTheK750EntryWhichLeadsToTheControlScreenShowingTheRobotsState() throws Exception {
        bound = new BoundRobot();
        // The same logic id goes on the cached device entry and on the router intent below.
        bound.info.appLogicId = "DK_750";
        // Cleaning starts before any screen is built, so the control screen finds the robot
        // already cleaning.
        startCleaning();
        // The cache gets a mutable list holding only this robot's entry.
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        Intent call = new Intent(bound.app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d1").putExtra("appLogicId", "DK_750");
        // The router starts the next screen rather than returning it, so next polls for the intent
        // it started.
        Intent entry = next(open(RouterActivity.class, call));
        assertEquals(MainActivity.class.getName(), entry.getComponent().getClassName());

        MainActivity main = open(MainActivity.class, entry);
        Intent control = next(main);
        assertEquals(K750ControllerActivity.class.getName(), control.getComponent().getClassName());
        // The entry screen hands on and closes itself, so it is not left under the control screen.
        assertTrue(main.isFinishing());

        K750ControllerActivity screen = open(K750ControllerActivity.class, control);
        BoundRobot.await(() -> screen.getWorkState() == ProtocolConstants.STATE_NORMAL);
        assertEquals(ProtocolConstants.STATE_NORMAL, screen.getWorkState());
        // the status bar names the robot while it idles, and tells it is cleaning once its clean info has come
        TextView status = screen.findViewById(R.id.deebot_statues);
        String cleaning = MultiLangBuilder.getLoader().getString("lang_200325_143615_5QA9");
        BoundRobot.await(() -> cleaning.contentEquals(status.getText()));
        assertEquals(cleaning, status.getText().toString());
        // The status has moved past the idle text, which names the robot.
        assertNotEquals(bound.info.nickName, status.getText().toString());

        // the control screen's map gets the robot's map in use and draws its rooms with their corners on it
        MapPresenter2 map = (MapPresenter2) field(field(screen, BaseProtControllerActivity.class, "cleanStrategy"),
                MapViewPresenter.class, "mapPresenter");
        // Waiting on the first room's value as well as the set means the outlines are filled in,
        // not just the room list.
        BoundRobot.await(() -> map.getMapSet() != null && map.getMapSet().getSubsets().get(0).getValue() != null);
        assertEquals(2, map.getMapSet().getSubsets().size());
        for (MapSubSet room : map.getMapSet().getSubsets()) {
            // The two rooms share the edge at x = 2000: room "1" spans 1950 to 2000 in both x and
            // y, the other 2000 to 2050 in x and 1950 to 2000 in y.
            assertEquals("1".equals(room.getMssid()) ? "1950,1950;2000,1950;2000,2000;1950,2000"
                    : "2000,1950;2050,1950;2050,2000;2000,2000", room.getValue());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deebot_map).getVisibility());
    }

    /**
     * Reads the field declared on type itself from of, which may be null for a static field; a
     * field declared only on a superclass throws NoSuchFieldException.
     */
    public static Object field(Object of, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** The robot set cleaning (as from another phone) before its screens open. */
    private void startCleaning() throws InterruptedException {
        // A one-element array lets the anonymous callback store the answer; null means no answer
        // yet, which await polls on.
        String[] answer = new String[1];
        // The MQTT clean request with act "s" and type "auto", sent as the app sends it.
        ModuleManager.getInstance(bound.app).getDataSender().request(
                "{\"type\":\"MQTT\",\"data\":{\"name\":\"clean\",\"params\":{\"act\":\"s\",\"type\":\"auto\"}}}",
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error still counts as an answer so the wait ends; the clean info
                        // check below then fails if the robot is not cleaning.
                        answer[0] = "error " + code;
                    }
                });
        BoundRobot.await(() -> answer[0] != null);
        String info = bound.ask("getCleanInfo");
        assertTrue(info, info.contains("\"state\":\"clean\""));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // buildActivity only makes the controller; setup runs the activity through create, start
        // and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Added before setup runs, so tearDown sees controllers in build order.
        opened.add(controller);
        return controller.setup().get();
    }

    /** The next screen the activity starts, through the route's own activity where it goes through it. */
    private Intent next(Activity from) throws InterruptedException {
        Intent next = null;
        // Up to 200 rounds of 25 ms, about five seconds; each round runs posted main-looper work
        // first, since the start may be posted.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        // The route library's own RouterActivity, a different class from the robot router, is
        // opened and followed in turn, so the caller gets the screen past the route.
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(open(com.obrinex.route.router.RouterActivity.class, next));
        }
        return next;
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> controller : opened) {
            // Each activity is taken down before the shared singletons below are cleared.
            controller.pause().stop().destroy();
        }
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        if (bound != null) {
            bound.close();
        }
        // Nulls each field whose type is the class itself, which clears the singleton field
        // whatever it is named.
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class, IotDeviceCache.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
