/*
 * Opens the resume-after-charge screen on a bound robot, checks that its toggle shows the robot's
 * enabled state, then taps the toggle and reads the disabled state back from the robot.
 */
package com.obrinex.module.break_point_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resume-after-charge screen shows the robot's switch and turns it off at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BreakPointActivityTest {

    @Test
    public void theScreenShowsTheRobotsSwitchAndTurnsItOff() throws Exception {
        // The one-argument constructor binds the break_point module with no version or options
        // given.
        try (BoundRobot robot = new BoundRobot("break_point")) {
            BreakPointActivity screen = robot.open("break_point", BreakPointActivity.class);
            // The content shows only after the robot has answered, so the toggle is checked after
            // the wait.
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
            assertTrue(toggle.isChecked());

            toggle.performClick();
            // The condition waits for the toggle to be visible, and the test then reads the
            // robot's answer directly.
            BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE);
            // The robot now answers enable 0, the value the tap sent.
            assertEquals("{\"enable\":0}", robot.ask("getBreakPoint"));
            assertFalse(toggle.isChecked());
        }
    }
}
