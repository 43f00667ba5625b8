package com.obrinex.module.appointment_v2;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TimePicker;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A schedule added on the add screen, opened from the appointment list, is kept by the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentAddActivityTest {

    @Test
    public void aScheduleSavedOnTheAddScreenReachesTheRobot() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "2", null)) {
            robot.open("appointment_v2", AppointmentActivity.class);
            Intent add = new Intent(robot.app, AppointmentAddActivity.class);
            add.putExtra("isShowDndHint", 0);
            add.putExtra("sched_type", AppointCleanType.AUTO);
            AppointmentAddActivity screen = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
            TimePicker time = screen.findViewById(R.id.tp_appointment_start);
            time.setCurrentHour(7);
            time.setCurrentMinute(45);
            screen.title_right(null);
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getSched_V2").contains("\"hour\":7");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            String scheds = robot.ask("getSched_V2");
            assertTrue(scheds, scheds.contains("\"hour\":7") && scheds.contains("\"minute\":45"));
        }
    }
}
