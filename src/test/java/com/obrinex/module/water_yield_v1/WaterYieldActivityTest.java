package com.obrinex.module.water_yield_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "water_yield" route: the robot's water level, marked, and a new one saved at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterYieldActivityTest {

    @Test
    public void theRobotsLevelIsMarkedAndAnotherIsSaved() throws Exception {
        try (BoundRobot robot = new BoundRobot("water_yield")) {
            WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
            LinearLayout levels = screen.findViewById(R.id.ll_content);
            MoreItemView second = (MoreItemView) levels.getChildAt(1);
            BoundRobot.await(() -> levels.getChildAt(0).findViewById(R.id.tv_Right).getVisibility() == View.INVISIBLE);
            assertEquals(View.INVISIBLE, levels.getChildAt(0).findViewById(R.id.tv_Right).getVisibility());
            assertEquals(View.VISIBLE, second.findViewById(R.id.tv_Right).getVisibility());

            levels.getChildAt(3).performClick();
            ((TilteBarView) screen.findViewById(R.id.tbv_head)).getRightView().performClick();
            BoundRobot.await(screen::isFinishing);
            assertTrue(robot.ask("getWaterInfo").contains("\"amount\":4"));
        }
    }

    @Test
    public void theLevelsComeFromTheModuleOptionsAndTheVeryLargeHintOnlyWithLevelFour() throws Exception {
        String options = "{\"waterGears\":{\"level\":[1,2,3],\"amount\":[\"low\",\"middle\",\"high\"]},\"buyEnter\":0}";
        try (BoundRobot robot = new BoundRobot("water_yield", options)) {
            WaterYieldActivity screen = robot.open("water_yield", WaterYieldActivity.class);
            assertEquals(3, ((LinearLayout) screen.findViewById(R.id.ll_content)).getChildCount());
            assertEquals(View.GONE, screen.findViewById(R.id.wateryield_super_tip).getVisibility());
        }
    }
}
