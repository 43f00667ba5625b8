/*
 * Opens the advance_mode module's screen through the platform route on a bound robot and waits for
 * the robot's data to make the container visible. It checks that the AI recognition switch starts
 * off and clicks it. It then queries getRecognization at the robot to confirm that the state is
 * now 1.
 */
package com.obrinex.module.advance_mode_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.Switch;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI recognition screen shows the robot's switch and turns recognition on at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIRecognizeActivityTest {

    @Test
    public void theScreenShowsTheRobotsSwitchAndTurnsItOn() throws Exception {
        try (BoundRobot robot = new BoundRobot("advance_mode")) {
            AIRecognizeActivity screen = robot.open("advance_mode", AIRecognizeActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.sv_container).getVisibility() == View.VISIBLE);
            Switch toggle = screen.findViewById(R.id.ai_toggle_btn);
            assertFalse(toggle.isChecked());

            toggle.performClick();
            // After the click the switch must be visible again before the robot is queried.
            BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE);
            // ask sends the MQTT query through the module platform's data sender and returns the
            // robot's data, or "error" with the code.
            assertEquals("{\"state\":1}", robot.ask("getRecognization"));
        }
    }
}
