/*
 * Opens MoreActivityV3 on a fresh K720 robot from MorePageRobot and checks that its list has one
 * row per entry of the robot's more list. It then clicks the row tagged "water_yield" and checks
 * that the started intent carries that key as "robot_function_path" and "d1" as "robotModel".
 */
package com.obrinex.robot.robot.more.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The more list with the senior presenter, reached by its class on a K720 robot: its rows are the robot's, and a row routes to its page. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityV3Test {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K720");
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void aRowOfTheRobotsListRoutesToItsPage() throws Exception {
        MoreActivityV3 more = robot.open(MoreActivityV3.class);
        RecyclerView rows = more.findViewById(R.id.more_items);
        // Measuring with 0, which is an unspecified spec, then laying the list out 8000 pixels
        // tall binds enough rows for the search below to reach the water yield row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 8000);
        assertEquals(robot.robot().getMoreList().size(), rows.getAdapter().getItemCount());
        View row = null;
        // The loop stops at the first row whose tag matches; if none does, row stays null and the
        // assertNotNull fails.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            row = "water_yield".equals(rows.getChildAt(i).getTag()) ? rows.getChildAt(i) : null;
        }
        assertNotNull(row);
        row.performClick();
        Intent call = shadowOf(more).getNextStartedActivity();
        assertEquals("water_yield", call.getStringExtra("robot_function_path"));
        assertEquals("d1", call.getStringExtra("robotModel"));
    }
}
