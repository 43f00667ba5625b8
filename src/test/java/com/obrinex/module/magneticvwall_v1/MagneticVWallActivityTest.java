package com.obrinex.module.magneticvwall_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The magnetic wall screen shows the robot's switch; turning it off asks first and reaches the
 * robot only once confirmed, cancelling puts the switch back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagneticVWallActivityTest {

    @Test
    public void turningTheWallOffReachesTheRobotOnlyOnceConfirmed() throws Exception {
        try (BoundRobot robot = new BoundRobot("magneticvwall")) {
            MagneticVWallActivity screen = robot.open("magneticvwall", MagneticVWallActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
            assertTrue(toggle.isChecked());

            toggle.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertTrue(toggle.isChecked());
            assertEquals("{\"enable\":1}", robot.ask("getMagneticVW"));

            toggle.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
            BoundRobot.await(() -> !toggle.isChecked());
            // the switch flips at once; the robot hears the set a moment later
            String state = robot.ask("getMagneticVW");
            for (int i = 0; i < 40 && !"{\"enable\":0}".equals(state); i++) {
                Thread.sleep(50);
                state = robot.ask("getMagneticVW");
            }
            assertEquals("{\"enable\":0}", state);
        }
    }
}
