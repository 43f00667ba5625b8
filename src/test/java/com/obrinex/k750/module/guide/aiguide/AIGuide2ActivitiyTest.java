/*
 * Drives the AI recognition guide end to end under Robolectric. A robot carrying the advance_mode
 * and ai_guide modules is registered with DeviceFactory, with the module manager's data sender as
 * its protocol client. The advanced screen's guide button yields an intent, and
 * PlatformRouterActivity turns that intent into the guide's launch. Two taps then walk the guide
 * until it finishes, and the robot's getRecognization state must go from 0 to 1. Teardown resets
 * the shared static state, so each test starts with no robot and no held DeviceFactory or
 * IOTClient instance.
 */
package com.obrinex.k750.module.guide.aiguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.advance_mode_v1.AIRecognizeActivity;
import com.obrinex.module_platform.router.PlatformRouterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.device2.DeviceFactory;
import platform.module.ModuleManager;

/**
 * The K750's AI recognition guide, opened by advanced mode's guide link (module "ai_guide"), on a robot
 * bound in the IoT stand-in: its first step skips the video to the question, whose answer turns
 * recognition on at the robot and closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIGuide2ActivitiyTest {
    /**
     * Kept in a field, not a local, so tearDown can close it; it stays null in the test that binds
     * no robot.
     */
    private BoundRobot bound;
    /**
     * Only the first test sets this; tearDown runs the guide's remaining lifecycle steps when it
     * is non-null.
     */
    private ActivityController<AIGuide2Activitiy> controller;

    @Test
    public void theGuidesAnswerTurnsRecognitionOnAtTheRobot() throws Exception {
        bound = new BoundRobot(new String[]{"advance_mode", "ai_guide"});
        // Set before the info goes to DeviceFactory on the next line, so the registered device
        // carries this logic id.
        bound.info.appLogicId = "DK_750";
        // The info is registered, then robot d1 is created with the platform's sender as its
        // client; the cast assumes getOrCreateRobot yields an EcoProtocolBase for this info.
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        ((EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(bound.app, "d1", null))
                .setProtocolClient(ModuleManager.getInstance(bound.app).getDataSender());
        // Recognition must start off, so the final state 1 can only come from the guide's answer.
        assertTrue(bound.ask("getRecognization").contains("\"state\":0"));

        // advanced mode's guide link opens the guide, through the platform route
        AIRecognizeActivity advanced = bound.open("advance_mode", AIRecognizeActivity.class);
        // The click starts an activity rather than opening the guide itself;
        // getNextStartedActivity reads the intent Robolectric recorded for it.
        advanced.findViewById(com.obrinex.module.advance_mode_v1.R.id.ai_guide).performClick();
        Intent link = Shadows.shadowOf(advanced).getNextStartedActivity();
        // The router is built with that link and set up so it can resolve it; the intent it starts
        // in turn is the one that must name the guide.
        Intent next = Shadows.shadowOf(Robolectric.buildActivity(PlatformRouterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(AIGuide2Activitiy.class.getName(), next.getComponent().getClassName());
        // Launched with the router's intent, so the guide sees the extras the route passed.
        controller = Robolectric.buildActivity(AIGuide2Activitiy.class, next).setup();
        AIGuide2Activitiy guide = controller.get();
        // The views may appear only after setup, so each one is awaited before it is clicked.
        BoundRobot.await(() -> guide.findViewById(R.id.tv_skip) != null);
        guide.findViewById(R.id.tv_skip).performClick();
        BoundRobot.await(() -> guide.findViewById(R.id.hint_like_it_try) != null);
        guide.findViewById(R.id.hint_like_it_try).performClick();
        // Waits for the guide to close rather than for the robot's reply; the robot's state is
        // checked afterwards.
        BoundRobot.await(guide::isFinishing);
        assertTrue(guide.isFinishing());
        // Asking the robot itself shows the command reached it, not just that the screen closed.
        assertTrue(bound.ask("getRecognization").contains("\"state\":1"));
    }

    @Test
    public void theGuideOpenedWithNoRobotClosesWithoutACrash() {
        // Only create runs, with no intent and no registered robot; the guide must call finish
        // within onCreate.
        ActivityController<AIGuide2Activitiy> noRobot = Robolectric.buildActivity(AIGuide2Activitiy.class).create();
        assertTrue(noRobot.get().isFinishing());
        // Destroyed here because controller stays null in this test, so tearDown would not do it.
        noRobot.destroy();
    }

    @After
    public void tearDown() throws Exception {
        // Setup left the guide resumed, so pause, stop and destroy run in that order before the
        // robots it may use are cleared.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // DeviceFactory is a process-wide singleton, so its robots and device info are reset for
        // the next test.
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        if (bound != null) {
            bound.close();
        }
        // Nulls, by reflection, each field whose type is its own class in DeviceFactory and
        // IOTClient, so the next test cannot reuse the instances those fields held.
        for (Class<?> c : new Class<?>[]{DeviceFactory.class, IOTClient.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
