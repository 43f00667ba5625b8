/*
 * Runs the K750 control flow on a BoundRobot held in a field. The robot is put into advanced mode
 * and set cleaning, its info is placed in IotDeviceCache, and RouterActivity opens MainActivity,
 * which opens K750ControllerActivity. Each screen comes from the Intent the previous one started,
 * found by polling. The tests click the bar's wall button and then check the state of
 * VWallFragment, the robot and the map. tearDown destroys every opened screen, closes the robot
 * and nulls the singleton statics, so the next test starts clean.
 */
package com.obrinex.k750.common.frameworkv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.basic_map_v2.view.VWallMapViewV2;
import com.obrinex.k750.R;
import com.obrinex.k750.ui.MainActivity;
import com.obrinex.k750.ui.MainActivityTest;
import com.obrinex.k750.ui.k750.K750ControllerActivity;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.common.IotDeviceCache;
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
 * The K750 control screen's wall panel, opened by its bar's wall button while a robot in advanced
 * mode cleans: the panel pauses the clean, and its rectangle button puts the panel's map in
 * rectangle drawing on the map's wall view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VWallFragmentTest {
    /**
     * Read by send and by tearDown, so each test assigns it before its first send.
     */
    private BoundRobot bound;
    /**
     * Every controller built by open, kept so that tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void theWallPanelOverTheCleaningControlScreenPausesTheRobotAndItsRectangleButtonStartsARectangleOnTheMap() throws Exception {
        bound = new BoundRobot();
        // The same DK_750 id is also passed in the router Intent, and the info is put into
        // IotDeviceCache.
        bound.info.appLogicId = "DK_750";
        // the bar's wall button shows while a robot in advanced mode cleans
        send("setAdvancedMode", "{\"enable\":1}");
        // The clean command's answer is the failure message; the condition reads the robot's own
        // state.
        assertTrue(send("clean", "{\"act\":\"s\",\"type\":\"auto\"}"), bound.ask("getCleanInfo").contains("\"state\":\"clean\""));
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        Intent call = new Intent(bound.app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d1").putExtra("appLogicId", "DK_750");
        // RouterActivity starts MainActivity, and MainActivity in turn starts the controller
        // screen, each found through next.
        MainActivity main = open(MainActivity.class, next(open(RouterActivity.class, call)));
        K750ControllerActivity screen = open(K750ControllerActivity.class, next(main));
        BoundRobot.await(() -> screen.getWorkState() == ProtocolConstants.STATE_NORMAL);

        // the bar's wall button
        View wallButton = screen.findViewById(R.id.controller_ui).findViewById(R.id.iv_left_btn);
        BoundRobot.await(() -> wallButton.isShown() && wallButton.isEnabled());
        assertTrue(wallButton.isShown() && wallButton.isEnabled());
        wallButton.performClick();
        // Runs the work the click posted, so the state and fragments below reflect it.
        ShadowLooper.idleMainLooper();
        assertEquals(ProtocolConstants.VIRTUAL_WALL, screen.getWorkState());
        VWallFragment panel = null;
        // Keeps the last VWallFragment among the fragments; panel stays null if none is added.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            panel = f instanceof VWallFragment ? (VWallFragment) f : panel;
        }
        assertNotNull("no wall panel", panel);
        assertNotNull(panel.getView());

        // the panel pauses the robot's clean while walls are edited
        BoundRobot.await(() -> send("getCleanInfo", "{}").contains("\"motionState\":\"pause\""));
        assertTrue(bound.ask("getCleanInfo").contains("\"motionState\":\"pause\""));

        // its rectangle button: the panel's map takes a rectangle wall, drawn on the map's wall view
        View rect = panel.getView().findViewById(R.id.vwall_rect_btn);
        rect.performClick();
        // After the click the button is selected, and the center hint becomes visible.
        assertTrue(rect.isSelected());
        assertEquals(View.VISIBLE, panel.getView().findViewById(R.id.center_hint).getVisibility());
        ViewGroup map = panel.getView().findViewById(R.id.basic_map);
        VWallMapViewV2 walls = null;
        // Keeps the last VWallMapViewV2 among the map's direct children; deeper views are not
        // searched.
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof VWallMapViewV2) {
                walls = (VWallMapViewV2) map.getChildAt(i);
            }
        }
        assertNotNull("no wall view on the panel's map", walls);
        assertNotNull(walls.getGestureListener());
    }

    /**
     * A robot that reports no dock position yet, its wall panel open over the cleaning control
     * screen: the panel and the control screen's map hear that the positions changed and both stay.
     */
    @Test
    public void aRobotWithNoDockPositionKeepsTheWallPanelAndTheControlMap() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "DK_750";
        send("setAdvancedMode", "{\"enable\":1}");
        // An empty chargePos list gives the robot no dock position.
        send("setPos", "{\"chargePos\":[]}");
        assertTrue(send("clean", "{\"act\":\"s\",\"type\":\"auto\"}"), bound.ask("getCleanInfo").contains("\"state\":\"clean\""));
        IotDeviceCache.getInstance().setIotDevices(new ArrayList<>(List.of(bound.info)));
        Intent call = new Intent(bound.app, RouterActivity.class).putExtra("robot_function_path", "control")
                .putExtra("robotModel", "d1").putExtra("appLogicId", "DK_750");
        MainActivity main = open(MainActivity.class, next(open(RouterActivity.class, call)));
        K750ControllerActivity screen = open(K750ControllerActivity.class, next(main));
        BoundRobot.await(() -> screen.getWorkState() == ProtocolConstants.STATE_NORMAL);
        View wallButton = screen.findViewById(R.id.controller_ui).findViewById(R.id.iv_left_btn);
        BoundRobot.await(() -> wallButton.isShown() && wallButton.isEnabled());
        wallButton.performClick();
        ShadowLooper.idleMainLooper();
        VWallFragment panel = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            panel = f instanceof VWallFragment ? (VWallFragment) f : panel;
        }
        assertNotNull("no wall panel", panel);
        // Waits until the app has loaded the robot's positions, so the empty dock list below comes
        // from the robot.
        BoundRobot.await(() -> screen.appLogic.getRobotData().getPos() != null);
        assertTrue(screen.appLogic.getRobotData().getPos().getChargePos().isEmpty());

        // Both listeners are called directly, the control screen's through its private
        // cleanStrategy field read by reflection, and the state is checked after the looper runs.
        panel.onChargePosChanged();
        ((MapViewPresenter) MainActivityTest.field(screen, BaseProtControllerActivity.class, "cleanStrategy")).onChargePosChanged();
        ShadowLooper.idleMainLooper();
        // The screen is still in VIRTUAL_WALL and the rectangle button still shows, so the panel
        // was not closed.
        assertEquals(ProtocolConstants.VIRTUAL_WALL, screen.getWorkState());
        assertTrue(panel.getView().findViewById(R.id.vwall_rect_btn).isShown());
    }

    /** A command to the robot as the app sends it; its answer. */
    private String send(String name, String params) {
        // A one-element array lets the callback hand the answer back to this method.
        String[] answer = new String[1];
        ModuleManager.getInstance(bound.app).getDataSender().request(
                "{\"type\":\"MQTT\",\"data\":{\"name\":\"" + name + "\",\"params\":" + params + "}}",
                new app.device.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer[0] = "error " + code;
                    }
                });
        // Polls up to 200 times, idling the main looper and sleeping 10 ms. Timeout and
        // interruption both return null, and an error comes back as error with its code.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return answer[0];
    }

    /**
     * setup takes the screen through create, start and resume; recording the controller lets
     * tearDown end it.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Polls up to 200 times at 25 ms for the Intent the screen started. When that Intent targets
     * com.obrinex.route.router.RouterActivity, the method opens it and recurses, passing through
     * any chain of those routers.
     */
    private Intent next(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was opened", next);
        if (com.obrinex.route.router.RouterActivity.class.getName().equals(next.getComponent().getClassName())) {
            return next(open(com.obrinex.route.router.RouterActivity.class, next));
        }
        return next;
    }

    @After
    public void tearDown() throws Exception {
        // Screens are ended before the statics they use are cleared.
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        if (bound != null) {
            bound.close();
        }
        // Nulls each static field whose type is its own class, so the next getInstance call builds
        // a fresh singleton for DeviceFactory, IOTClient and IotDeviceCache.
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
