/*
 * Sets the robot's break point off, opens the guide and walks both its pages. Each switch tap is
 * followed by polling the robot until its stored setting changes, so the next step acts on what
 * the robot holds. The do-not-disturb page is found among the activity's fragments, its start set
 * to 23:30 on its time picker, and its next button ends the guide with RESULT_OK. send and
 * awaitRobot query the robot through the platform's data sender; tearDown destroys the guide,
 * closes the robot and nulls the factory and client singletons.
 */
package com.obrinex.k750.ui.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.elnolor.lib_iot_client.IOTClient;
import com.obrinex.k750.R;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.module.BoundRobot;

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
 * The K750's first-use guide (reached by its class) on a robot bound in the IoT stand-in: its first
 * page turns resuming after charging on at the robot, its second turns do-not-disturb on and saves
 * the hours picked, then the guide ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractiveActivityTest {
    /**
     * Kept as fields so tearDown can close and destroy them after a failed test.
     */
    private BoundRobot bound;
    private ActivityController<InteractiveActivity> controller;

    @Test
    public void theGuideSavesBreakPointAndDoNotDisturbHoursAtTheRobot() throws Exception {
        bound = new BoundRobot();
        bound.info.appLogicId = "DK_750";
        DeviceFactory.getInstance().setIotDeviceInfo(bound.info);
        ((EcoProtocolBase) DeviceFactory.getInstance().getOrCreateRobot(bound.app, "d1", null))
                .setProtocolClient(ModuleManager.getInstance(bound.app).getDataSender());
        // a robot that does not go on after charging
        send("setBreakPoint", "{\"enable\":0}");
        awaitRobot("getBreakPoint", "\"enable\":0");

        controller = Robolectric.buildActivity(InteractiveActivity.class, new Intent(bound.app, InteractiveActivity.class)
                .putExtra("robotModel", "d1").putExtra("appLogicId", "DK_750")).setup();
        InteractiveActivity guide = controller.get();
        ViewPager pages = guide.findViewById(R.id.vp);

        // page 1: resume after charging
        guide.findViewById(R.id.guide_switch_bp_chk).performClick();
        // Page 1's switch turns the break point on at the robot.
        awaitRobot("getBreakPoint", "\"enable\":1");
        guide.findViewById(R.id.bt_next).performClick();
        // Next moves the pager from index 0 to 1.
        assertEquals(1, pages.getCurrentItem());

        // page 2: do-not-disturb on, its start at 23:30
        android.view.View dnd = null;
        // The last DndGuideFragment found wins; dnd stays null if there is none.
        for (androidx.fragment.app.Fragment page : guide.getSupportFragmentManager().getFragments()) {
            dnd = page instanceof DndGuideFragment ? page.getView() : dnd;
        }
        // A final copy so the lambda below can read it.
        final android.view.View dndPage = dnd;
        dnd.findViewById(R.id.guide_switch_dnd_chk).performClick();
        // The start time is enabled only once do-not-disturb is on.
        BoundRobot.await(() -> dndPage.findViewById(R.id.dnd_start_time).isEnabled());
        awaitRobot("getBlock", "\"enable\":1");
        dnd.findViewById(R.id.dnd_start_time).performClick();
        TimePicker picker = dnd.findViewById(R.id.timePicker);
        picker.setHour(23);
        picker.setMinute(30);
        dnd.findViewById(R.id.bt_next).performClick();
        BoundRobot.await(guide::isFinishing);
        // The end stays at the robot's 8:0, minutes written without padding; only the start
        // changed.
        awaitRobot("getBlock", "\"start\":\"23:30\",\"end\":\"8:0\"");
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(guide).getResultCode());
    }

    /**
     * Up to 40 queries, each waiting up to about two seconds, stopping as soon as the answer holds
     * the text; the last answer is the failure message.
     */
    private void awaitRobot(String query, String holds) {
        String answer = "";
        // The answer starts empty so the first query always goes out.
        for (int i = 0; i < 40 && !answer.contains(holds); i++) {
            answer = send(query, "{}");
        }
        assertTrue(answer, answer.contains(holds));
    }

    /** A command to the robot as the app sends it; its answer. */
    private String send(String name, String params) {
        // A one-element array lets the anonymous callback store the answer.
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
        // Up to 200 rounds of 10 ms, about two seconds, idling the main looper so posted callbacks
        // run.
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        // Null when no answer came in time.
        return answer[0];
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DeviceFactory.getInstance().clearRobots();
        DeviceFactory.getInstance().iotDeviceInfo = null;
        if (bound != null) {
            bound.close();
        }
        // Nulls each field whose type is the class itself, clearing the singleton whatever it is
        // named.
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
