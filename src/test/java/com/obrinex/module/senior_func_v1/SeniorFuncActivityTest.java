/*
 * Opens the advanced mode screen from the "senior_func" route against a fixture robot and waits
 * for its body before touching the switch. Turning the switch on sends the mode to the robot and
 * adds a guide view to the content frame. If the device was unbound at the cloud, the switch
 * springs back off. If the robot was told to clean first, a tap on the grey cover over the switch
 * brings up a dialog instead of changing the mode.
 */
package com.obrinex.module.senior_func_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.brironia.app.Finger;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.BoundRobot;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
            // The fixture robot starts with advanced mode off.
            assertFalse(toggle.isChecked());
            FrameLayout content = screen.findViewById(R.id.content);
            // The child count is taken first, so the guide can be detected as exactly one added
            // view.
            int views = content.getChildCount();

            toggle.setChecked(true);
            // The guide is added only after the robot accepts the change, so the test waits for
            // the count to grow.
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
            // DeleteOneDevice unbinds d1 at the cloud after the screen has loaded, so the next set
            // request fails.
            robot.post("/api/appsvr/app.do", new org.json.JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            SwitchButton toggle = screen.findViewById(R.id.toggle_btn);

            toggle.setChecked(true);
            // A failed request puts the switch back to off, and the switch stays visible.
            BoundRobot.await(() -> !toggle.isChecked());
            assertFalse(toggle.isChecked());
            assertEquals(View.VISIBLE, toggle.getVisibility());
        }
    }

    /** While the robot cleans, a grey veil lies over the switch; a finger on it says to stop the clean first. */
    @Test
    public void whileTheRobotCleansAFingerOnTheGreyedSwitchSaysToStopFirst() throws Exception {
        try (BoundRobot robot = new BoundRobot("senior_func")) {
            // The clean command is sent to d1 before the screen opens, so the screen sees the
            // robot as cleaning when it loads.
            robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "clean")
                    .put("payload", new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("act", "s")))));
            SeniorFuncActivity screen = robot.open("senior_func", SeniorFuncActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.body_content).getVisibility() == View.VISIBLE);
            // The tap lands on switch_disable_img, the cover over the switch, not on the switch
            // itself.
            Finger.tap(screen, screen.findViewById(R.id.switch_disable_img));
            assertEquals("Stop cleaning first", ((CommonDialog) ShadowDialog.getLatestDialog()).getMessage());
            // The dialog appears and the mode is not turned on.
            assertFalse(((SwitchButton) screen.findViewById(R.id.toggle_btn)).isChecked());
        }
    }
}
