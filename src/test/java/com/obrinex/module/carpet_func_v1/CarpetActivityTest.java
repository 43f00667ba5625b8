/*
 * Opens the carpet boost screen on a bound robot, checks that the toggle starts off as the robot
 * reports, and after one tap reads enable 1 back from the robot.
 */
package com.obrinex.module.carpet_func_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The carpet boost screen shows the robot's switch and turns it on at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarpetActivityTest {

    @Test
    public void theScreenShowsTheRobotsSwitchAndTurnsItOn() throws Exception {
        try (BoundRobot robot = new BoundRobot("carpet_func")) {
            CarpetActivity screen = robot.open("carpet_func", CarpetActivity.class);
            // The content layout becomes visible only after the robot's state has loaded.
            BoundRobot.await(() -> screen.findViewById(R.id.content_lay).getVisibility() == View.VISIBLE);
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
            assertFalse(toggle.isChecked());

            toggle.performClick();
            BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE);
            // The robot is read with the command name getCarpertPressure, spelled as the robot
            // answers it.
            assertEquals("{\"enable\":1}", robot.ask("getCarpertPressure"));
        }
    }
}
