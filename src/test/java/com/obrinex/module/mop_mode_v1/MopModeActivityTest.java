/*
 * Opens MopModeActivity for mop_mode and waits for the content to show, which happens once the
 * robot's mode is loaded. It checks that the efficient item is marked, picks the fine item, and
 * saves with the right button. It then asks the robot whether sweepType is now 2.
 */
package com.obrinex.module.mop_mode_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mop mode screen shows the robot's mode and saves the one picked at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MopModeActivityTest {

    @Test
    public void theScreenShowsTheRobotsModeAndSavesThePickedOne() throws Exception {
        try (BoundRobot robot = new BoundRobot("mop_mode")) {
            MopModeActivity screen = robot.open("mop_mode", MopModeActivity.class);
            // The content stays hidden until the robot's current mode has been read.
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            View fine = screen.findViewById(R.id.i_item1);
            View efficient = screen.findViewById(R.id.i_item2);
            // the robot mops efficiently (sweepType 1)
            assertEquals(View.VISIBLE, efficient.findViewById(R.id.tv_Right).getVisibility());
            assertEquals(View.INVISIBLE, fine.findViewById(R.id.tv_Right).getVisibility());

            fine.performClick();
            // R.id.right saves the pick and finishes the screen.
            screen.findViewById(R.id.right).performClick();
            BoundRobot.await(screen::isFinishing);
            assertTrue(screen.isFinishing());
            // The robot's reply is the failure message, showing the saved values.
            assertTrue(robot.ask("getWaterInfo"), robot.ask("getWaterInfo").contains("\"sweepType\":2"));
        }
    }
}
