/*
 * Opens the water level screen from the "water_yield" route against a fixture robot, whose level
 * starts at 2, shown as Medium. Each test waits until the first row's mark is INVISIBLE, which
 * shows the rows have been drawn with the robot's level applied. The user picks a row with a
 * finger tap and saves with the title bar's right view, and getWaterInfo then reads the amount
 * back from the robot. Module options set which levels are offered, and an unbound device makes
 * the load and then the save fail.
 */
package com.obrinex.module.water_yield_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.brironia.app.Finger;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "water_yield" route: the robot's water level, marked, and a new one saved at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterYieldActivityTest {

    @Test
    public void theRobotsLevelIsMarkedAndEachLevelPickedByFingerIsSaved() throws Exception {
        try (BoundRobot robot = new BoundRobot("water_yield")) {
            // The levels go from 4 down to 1 and the screen is reopened each time, so each save
            // changes the robot's stored amount from the one before.
            for (int level = 4; level >= 1; level--) {
                WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
                LinearLayout levels = screen.findViewById(R.id.ll_content);
                BoundRobot.await(() -> levels.getChildAt(0).findViewById(R.id.tv_Right).getVisibility() == View.INVISIBLE);
                if (level == 4) {
                    // the robot runs at Medium: its row, the second, has the mark
                    assertEquals(View.VISIBLE, levels.getChildAt(1).findViewById(R.id.tv_Right).getVisibility());
                }
                // Row index is level minus one, so level 4 taps the fourth row.
                Finger.tap(screen, levels.getChildAt(level - 1).findViewById(R.id.tv_left));
                // The title bar's right view is the Save button, and saving finishes the screen.
                Finger.tap(screen, ((TilteBarView) screen.findViewById(R.id.tbv_head)).getRightView());
                BoundRobot.await(screen::isFinishing);
                // The amount at the robot equals the level tapped.
                assertTrue(robot.ask("getWaterInfo").contains("\"amount\":" + level));
            }
        }
    }

    @Test
    public void saveWithoutATapKeepsTheRobotsLevel() throws Exception {
        try (BoundRobot robot = new BoundRobot("water_yield")) {
            WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
            LinearLayout levels = screen.findViewById(R.id.ll_content);
            BoundRobot.await(() -> levels.getChildAt(0).findViewById(R.id.tv_Right).getVisibility() == View.INVISIBLE);
            Finger.tap(screen, ((TilteBarView) screen.findViewById(R.id.tbv_head)).getRightView());
            BoundRobot.await(screen::isFinishing);
            // With no row tapped, Save sends the robot's own level, 2, back unchanged.
            assertTrue(robot.ask("getWaterInfo").contains("\"amount\":2"));
        }
    }

    @Test
    public void theLevelsComeFromTheModuleOptionsAndTheVeryLargeHintOnlyWithLevelFour() throws Exception {
        // Options with three levels and no level four; buyEnter is set to 0.
        String options = "{\"waterGears\":{\"level\":[1,2,3],\"amount\":[\"low\",\"middle\",\"high\"]},\"buyEnter\":0}";
        try (BoundRobot robot = new BoundRobot("water_yield", options)) {
            WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
            // One row is built for each entry in the options' level list.
            assertEquals(3, ((LinearLayout) screen.findViewById(R.id.ll_content)).getChildCount());
            // The very large hint stays GONE because level four is not offered.
            assertEquals(View.GONE, screen.findViewById(R.id.wateryield_super_tip).getVisibility());
        }
    }

    @Test
    public void saveAfterTheLevelFailedToLoadSaysTheUploadFailed() throws Exception {
        try (BoundRobot robot = new BoundRobot("water_yield")) {
            // Unbinding d1 before the screen opens makes the level request fail, and a
            // CommonDialog reports the timeout.
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
            // The dialog shows only after the request fails, so the test waits until it is both a
            // CommonDialog and showing.
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
            // the user closes the timeout dialog with back and taps Save
            ShadowDialog.getLatestDialog().onBackPressed();
            Finger.tap(screen, ((TilteBarView) screen.findViewById(R.id.tbv_head)).getRightView());
            // Save with no loaded level shows this toast, and the screen stays open.
            assertEquals("The upload timed out. Try again.", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
    }
}
