/*
 * Runs one check on three carpet pages, each opened on a fresh K720 robot from MorePageRobot.
 * After the page's toggle shows, a click on it must bring the robot's answer to
 * "getCarpertPressure" to "enable":1. Before any page opens, setUp registers a CarpetVMProt for
 * "d1" under "carpet_func" on the robot's state helper.
 */
package com.obrinex.robot.robot.more.carpet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The carpet pages, reached by their class on a K720 robot whose "carpet_func" view model is the
 * robot protocol's (CarpetVMProt): the switch turns the robot's carpet pressure on.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpetPagesTest {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K720");
        // This runs before any page opens, so each page finds this view model already in place.
        robot.robot().getStateHelper().register("carpet_func", new CarpetVMProt("d1"));
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    private void switchesThePressureOn(Class<? extends Activity> page) throws Exception {
        Activity screen = robot.open(page);
        SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
        // The wait keeps the click from landing before the page has shown its toggle.
        BoundRobot.await(() -> toggle.getVisibility() == View.VISIBLE);
        toggle.performClick();
        // The assertion repeats the check with the robot's answer as its message, so a failure
        // shows what the robot holds.
        BoundRobot.await(() -> ask().contains("\"enable\":1"));
        assertTrue(ask(), ask().contains("\"enable\":1"));
    }

    private String ask() {
        try {
            // InterruptedException is rethrown unchecked so the await lambdas can call this helper
            // with no try block.
            return robot.ask("getCarpertPressure");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theCarpetPageTurnsTheRobotsCarpetPressureOn() throws Exception {
        switchesThePressureOn(CarpetActivity.class);
    }

    @Test
    public void theOtherCarpetPageTurnsItOnToo() throws Exception {
        switchesThePressureOn(CarpetActivity935.class);
    }

    @Test
    public void theCarpetDetectionPageTurnsItOn() throws Exception {
        switchesThePressureOn(CarpetIdentActivity.class);
    }
}
