/*
 * Drives the K750 robot control presenter under Robolectric with a protocol object from the device
 * factory and a screen built as a dynamic proxy. The proxy answers the context, foreground and
 * work-state calls itself and keeps the work state in a one-slot array that the test reads back.
 * One test lets the bound robot answer and follows the state from loading to the main guide and
 * then to normal. The other makes every request fail and checks that the OTA check gives way to
 * loading.
 */
package com.obrinex.k750.ui.k750;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.RobotViewInterface;
import com.obrinex.k750.module.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.module.BoundRobot;
import com.obrinex.module_platform.exposed.RobotSimpleApi;
import com.obrinex.module_platform.protocol.DataSender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.framework.callback.ResultCallback;
import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/**
 * The ECO K750 robot's control presenter on a robot bound in the IoT stand-in: once the robot's
 * clean info and map state have come it takes its screen from loading to the main guide, whose
 * first visit opens the map guide; the next visit goes on to the normal state. A failed OTA fetch
 * does not hold the screen at the OTA check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotControlPresenterTest {

    /**
     * Clears the static field named instance on both classes after each test, so what one test
     * stored in them is not left for the next; a renamed field makes getDeclaredField throw
     * NoSuchFieldException here.
     */
    @After
    public void tearDown() throws Exception {
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void robotDataTakesTheScreenThroughTheMainGuideToNormal() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            // The bound robot's info is set on the factory before it is asked for "d1", the id the
            // robot was registered under; the cast fails with ClassCastException if the factory
            // returns another type.
            DeviceFactory.getInstance().setIotDeviceInfo(robot.info);
            EcoProtocolBase k750 = (EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(robot.app, "d1", null);
            // Sends the robot's requests through the module platform's data sender, which
            // BoundRobot built from its config, so they reach the robot bound at the cloud.
            k750.setProtocolClient(ModuleManager.getInstance(robot.app).getDataSender());

            // the screen as the presenter sees it: in front, in the loading state, its other calls noted
            int[] workState = {ProtocolConstants.STATE_LOADING};
            // The list is synchronized because await below reads it while the robot's answers
            // arrive on other threads.
            List<String> calls = Collections.synchronizedList(new ArrayList<>());
            RobotViewInterface screen = (RobotViewInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{RobotViewInterface.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getContext":
                                return robot.app;
                            case "isForeground":
                                return true;
                            case "getWorkState":
                                return workState[0];
                            case "setWorkState":
                                // args[0] arrives boxed as an Integer and is unboxed into the
                                // array that the assertions read.
                                workState[0] = (int) args[0];
                                return null;
                            default:
                                calls.add(method.getName());
                                // An int return gives 0 and a boolean gives false, because a null
                                // returned for a primitive return type makes the proxy call throw
                                // NullPointerException; void and object returns get null.
                                return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                        }
                    });

            RobotControlPresenter presenter = new RobotControlPresenter(k750, screen);
            // await polls up to 400 times with 25 ms sleeps, about ten seconds, and returns even
            // if clearMap never shows, so on a timeout the assertion below is what fails.
            presenter.resetState();
            BoundRobot.await(() -> calls.contains("clearMap"));
            assertEquals(ProtocolConstants.STATE_MAIN_GUIDE, workState[0]);

            presenter.startClean();
            assertEquals(ProtocolConstants.STATE_NORMAL, workState[0]);
            // A count of exactly one shows that the map was cleared only on the first pass through
            // the guide and not again on the way to normal.
            assertEquals(1, Collections.frequency(calls, "clearMap"));
            presenter.stopClean();
        }
    }

    @Test
    public void aFailedOtaFetchLetsTheScreenPastTheOtaCheck() throws Exception {
        try (BoundRobot robot = new BoundRobot()) {
            DeviceFactory.getInstance().setIotDeviceInfo(robot.info);
            EcoProtocolBase k750 = (EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(robot.app, "d1", null);
            // the robot does not answer: every request fails as a timeout
            k750.setProtocolClient(new DataSender(robot.app, new RobotSimpleApi(robot.app, robot.info)) {
                @Override
                public void request(String paramsJson, ResultCallback resultCallback) {
                    // The callback runs at once on the calling thread, which is why the assertion
                    // after startOta needs no await.
                    resultCallback.onError(30000, "timeout");
                }
            });
            int[] workState = {ProtocolConstants.STATE_OTA_CHECK};
            RobotViewInterface screen = (RobotViewInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{RobotViewInterface.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getContext":
                                return robot.app;
                            case "isForeground":
                                return true;
                            case "getWorkState":
                                return workState[0];
                            case "setWorkState":
                                workState[0] = (int) args[0];
                                return null;
                            default:
                                // Unlike the first test, no calls are recorded here; only the work
                                // state is checked.
                                return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                        }
                    });
            // The activity is built but not set up, so none of its lifecycle methods has run; its
            // appLogic is pointed at the same robot that the presenter drives.
            BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
            activity.appLogic = k750;

            new RobotControlPresenter(k750, screen).startOta(new OtaUpdateManager(activity));
            // past the OTA and guide checks, waiting for the robot's data
            assertEquals(ProtocolConstants.STATE_LOADING, workState[0]);
        }
    }
}
