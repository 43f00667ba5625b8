/*
 * Checks that the version 2 schedule list's Add opens the add screen with an automatic schedule
 * type, and that a 7:45 schedule saved there shows in the robot's getSched_V2 answer.
 */
package com.obrinex.module.appointment_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TimePicker;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A schedule added on the add screen, opened by the appointment list's Add, is kept by the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentAddActivityTest {

    @Test
    public void aScheduleSavedOnTheAddScreenReachesTheRobot() throws Exception {
        // The module is bound at version 2 and opened under the appointment_v2 route.
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "2", null)) {
            AppointmentActivity list = robot.open("appointment_v2", AppointmentActivity.class);
            // a finger on the title bar's Add: the robot, no map built, takes an auto schedule
            Finger.tap(list, list.findViewById(R.id.tbv_head).findViewById(com.obrinex.global_common_tools.ui.R.id.right));
            // The list starts the add screen only after a delay, so the test waits until a started
            // intent is waiting.
            BoundRobot.await(() -> shadowOf(list).peekNextStartedActivity() != null);
            Intent add = shadowOf(list).getNextStartedActivity();
            assertEquals(AppointCleanType.AUTO, add.getSerializableExtra("sched_type"));
            AppointmentAddActivity screen = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
            TimePicker time = screen.findViewById(R.id.tp_appointment_start);
            time.setCurrentHour(7);
            time.setCurrentMinute(45);
            // The save handler is called directly, as the title bar's right button would call it.
            screen.title_right(null);
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getSched_V2").contains("\"hour\":7");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            String scheds = robot.ask("getSched_V2");
            // The hour and minute are both checked in the final answer, and the message shows that
            // answer if either is missing.
            assertTrue(scheds, scheds.contains("\"hour\":7") && scheds.contains("\"minute\":45"));
        }
    }
}
