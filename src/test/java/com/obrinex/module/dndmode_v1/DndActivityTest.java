package com.obrinex.module.dndmode_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The do-not-disturb screen shows the robot's setting and turns it on at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndActivityTest {

    @Test
    public void theScreenShowsTheRobotsSettingAndTurnsItOn() throws Exception {
        try (BoundRobot robot = new BoundRobot("dndmode")) {
            DndActivity screen = robot.open("dndmode", DndActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            Switch toggle = screen.findViewById(R.id.dnd_toggle_btn);
            assertFalse(toggle.isChecked());
            assertEquals("22:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
            assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());

            toggle.performClick();
            BoundRobot.await(() -> screen.findViewById(R.id.ll_seleteTime).getVisibility() == View.VISIBLE);
            assertTrue(robot.ask("getBlock").contains("\"enable\":1"));
        }
    }
}
