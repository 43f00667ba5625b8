package com.obrinex.module.appointment_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The "appointment" route (module appointment, version 1): a schedule added on its add screen is kept by the robot; the area pick. */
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

    @Test
    public void withoutAMapTheAreaPickShowsNoAreasAndReturnsNone() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("appointment", "1", null)) {
            robot.open("appointment", AppointmentActivityV2.class);
            AreaSelectLDSActivity screen = Robolectric.buildActivity(AreaSelectLDSActivity.class,
                    new Intent(robot.app, AreaSelectLDSActivity.class)).setup().get();
            View map = screen.findViewById(R.id.deebot_map);
            BoundRobot.await(() -> map.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.no_area_img).getVisibility());
            // no guide over the page; Done has its word
            assertEquals(View.GONE, screen.findViewById(R.id.quiz_guide_lay).getVisibility());
            assertEquals("Done", ((TextView) screen.findViewById(R.id.back_to)).getText().toString());

            screen.findViewById(R.id.back_to).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(0, ((List<?>) shadowOf(screen).getResultIntent().getSerializableExtra(AreaSelectLDSActivity.SELECT_AREA_LIST)).size());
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
