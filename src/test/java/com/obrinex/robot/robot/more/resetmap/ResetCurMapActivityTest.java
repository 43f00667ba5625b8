/*
 * Checks that confirming the current-map reset dialog on a K800 robot finishes the dialog. It also
 * checks that the robot's map state then reports none.
 */
package com.obrinex.robot.robot.more.resetmap;

import static org.junit.Assert.assertTrue;

import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The current-map reset dialog, reached by its class on a K800 robot, whose "map_reset" row it shares. */
@RunWith(RobolectricTestRunner.class)
public class ResetCurMapActivityTest {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K800");
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void deletingDeletesTheRobotsMap() throws Exception {
        ResetCurMapActivity page = robot.open(ResetCurMapActivity.class);
        page.findViewById(R.id.tv_neutral).performClick();
        // Waits until the page is finishing rather than assuming the click finishes it at once.
        BoundRobot.await(page::isFinishing);
        assertTrue(page.isFinishing());
        // The robot's raw reply is the failure message, so a failed run shows what the robot
        // returned instead of just false.
        assertTrue(robot.ask("getMapState"), robot.ask("getMapState").contains("none"));
    }
}
