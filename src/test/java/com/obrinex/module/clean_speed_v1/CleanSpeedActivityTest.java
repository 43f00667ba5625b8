package com.obrinex.module.clean_speed_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The suction screen marks the robot's level and saves the level picked at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanSpeedActivityTest {

    @Test
    public void theScreenMarksTheRobotsLevelAndSavesThePickedOne() throws Exception {
        try (BoundRobot robot = new BoundRobot("clean_speed")) {
            CleanSpeedActivity screen = robot.open("clean_speed", CleanSpeedActivity.class);
            BoundRobot.await(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
            // levels 1000 (quiet), 0 (standard), 1 (strong), 2 (max): the robot runs at standard
            assertEquals(1, screen.selectedIndex);

            screen.itemViews.get(2).performClick();
            screen.findViewById(R.id.right).performClick();
            BoundRobot.await(screen::isFinishing);
            assertTrue(screen.isFinishing());
            assertEquals("{\"speed\":1}", robot.ask("getSpeed"));
        }
    }
}
