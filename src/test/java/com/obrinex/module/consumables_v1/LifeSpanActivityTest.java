/*
 * Opens the consumables screen on a bound robot and checks each part's percent and warning mark:
 * the side brush at 4 with a warning, the roll brush at 80 without one. It then resets the side
 * brush through the confirm dialog and waits for the robot's new value to show.
 */
package com.obrinex.module.consumables_v1;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The consumables screen shows what is left of each of the robot's parts, warns of a part nearly
 * worn, and resets a changed part at the robot once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifeSpanActivityTest {

    @Test
    public void theScreenShowsThePartsAndResetsAWornOne() throws Exception {
        try (BoundRobot robot = new BoundRobot("consumables")) {
            LifeSpanActivity screen = robot.open("consumables", LifeSpanActivity.class);
            // The parts' container is shown only after the robot's lifespans have loaded.
            BoundRobot.await(() -> screen.findViewById(R.id.sv_life_container).getVisibility() == View.VISIBLE);
            TextView side = screen.findViewById(R.id.tv_side_brush_percent);
            assertEquals("4", side.getText().toString());
            // A percent as low as 4 shows the warning, and 80 does not.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_side_warn).getVisibility());
            assertEquals("80", ((TextView) screen.findViewById(R.id.tv_roll_brush_percent)).getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.iv_roll_warn).getVisibility());

            // Resetting opens a confirm dialog, and only its positive button sends the reset to
            // the robot.
            screen.findViewById(R.id.tv_reset_side_brush).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
            // The percent changes only after the robot answers, so the test waits for 100 and then
            // checks that the warning is gone.
            BoundRobot.await(() -> side.getText().toString().equals("100"));
            assertEquals("100", side.getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.iv_side_warn).getVisibility());
        }
    }
}
