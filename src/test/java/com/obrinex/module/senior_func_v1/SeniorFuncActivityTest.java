package com.obrinex.module.senior_func_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.obrinex.module.BoundRobot;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "senior_func" route: the robot's advanced mode, shown and turned on, with its guide the first time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeniorFuncActivityTest {

    @Test
    public void theModeIsTurnedOnAtTheRobotAndTheGuideShowsOnce() throws Exception {
        try (BoundRobot robot = new BoundRobot("senior_func")) {
            SeniorFuncActivity screen = robot.open("senior_func", SeniorFuncActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.body_content).getVisibility() == View.VISIBLE);
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);
            assertFalse(toggle.isChecked());
            FrameLayout content = screen.findViewById(R.id.content);
            int views = content.getChildCount();

            toggle.setChecked(true);
            BoundRobot.await(() -> content.getChildCount() > views);
            assertTrue(robot.ask("getAdvancedMode").contains("\"enable\":1"));
            assertEquals(views + 1, content.getChildCount());
        }
    }

    @Test
    public void aRobotNoLongerBoundPutsTheSwitchBack() throws Exception {
        try (BoundRobot robot = new BoundRobot("senior_func")) {
            SeniorFuncActivity screen = robot.open("senior_func", SeniorFuncActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.body_content).getVisibility() == View.VISIBLE);
            robot.post("/api/appsvr/app.do", new org.json.JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);

            toggle.setChecked(true);
            BoundRobot.await(() -> !toggle.isChecked());
            assertFalse(toggle.isChecked());
            assertEquals(View.VISIBLE, toggle.getVisibility());
        }
    }
}
