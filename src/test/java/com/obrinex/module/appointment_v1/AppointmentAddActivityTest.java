package com.obrinex.module.appointment_v1;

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

/** The "appointment" route (module appointment, version 1): a schedule added on its add screen is kept by the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentAddActivityTest {

    @Test
    public void aScheduleSavedOnTheAddScreenReachesTheRobot() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            robot.open("appointment", AppointmentActivityV2.class);
            Intent add = new Intent(robot.app, AppointmentAddActivity.class);
            add.putExtra("isShowDndHint", 0);
            add.putExtra("sched_type", AppointCleanType.AUTO);
            AppointmentAddActivity screen = Robolectric.buildActivity(AppointmentAddActivity.class, add).setup().get();
            TimePicker time = screen.findViewById(R.id.tp_appointment_start);
            time.setCurrentHour(6);
            time.setCurrentMinute(20);
            screen.title_right(null);
            BoundRobot.await(() -> kept(robot));
            assertTrue(robot.ask("getSched"), kept(robot));
        }
    }

    private static boolean kept(BoundRobot robot) {
        try {
            String scheds = robot.ask("getSched");
            return scheds.contains("\"hour\":6") && scheds.contains("\"minute\":20");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
