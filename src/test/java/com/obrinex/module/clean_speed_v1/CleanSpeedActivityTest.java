/*
 * Opens the suction screen once per level on a bound robot. It checks that the first opening marks
 * the robot's starting level, then picks a level by finger, saves it, and reads the value back
 * from the robot.
 */
package com.obrinex.module.clean_speed_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.brironia.app.Finger;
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
    public void theScreenMarksTheRobotsLevelAndSavesEachLevelPickedByFinger() throws Exception {
        try (BoundRobot robot = new BoundRobot("clean_speed")) {
            // levels 1000 (quiet), 0 (standard), 1 (strong), 2 (max): the robot runs at standard
            String[] values = {"1000", "0", "1", "2"};
            // The levels run from last to first. The first round sees the robot's starting level,
            // and each later round opens on the level saved in the round before.
            for (int level = values.length - 1; level >= 0; level--) {
                CleanSpeedActivity screen = robot.open("clean_speed", CleanSpeedActivity.class);
                BoundRobot.await(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
                // Only the first round checks the mark, index 1, which is the standard level 0 the
                // robot starts at.
                if (level == values.length - 1) {
                    assertEquals(1, screen.selectedIndex);
                }
                // A tap on the row's left text picks the level, and the title bar's right button
                // then saves it and closes the screen.
                Finger.tap(screen, screen.itemViews.get(level).findViewById(R.id.tv_left));
                Finger.tap(screen, screen.findViewById(R.id.right));
                BoundRobot.await(screen::isFinishing);
                assertTrue(screen.isFinishing());
                // Each saved level reaches the robot as its raw value, for example 1000 for the
                // quiet row at index 0.
                assertEquals("{\"speed\":" + values[level] + "}", robot.ask("getSpeed"));
            }
        }
    }
}
