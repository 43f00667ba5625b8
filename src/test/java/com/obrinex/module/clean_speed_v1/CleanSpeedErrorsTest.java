package com.obrinex.module.clean_speed_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A module screen on a robot that no longer answers: its load fails and the one button of the
 * timeout dialog closes the screen. The module's options name the levels and show the tip, and a
 * tapped level reaches the robot only when saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanSpeedErrorsTest {

    @Test
    public void aRobotGoneFromTheAccountClosesTheScreenAfterTheTimeoutDialog() throws Exception {
        try (BoundRobot robot = new BoundRobot("clean_speed")) {
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            CleanSpeedActivity screen = robot.open("clean_speed", CleanSpeedActivity.class);
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof com.obrinex.common_ui.dialog.CommonDialog);
            assertEquals(View.GONE, screen.contentLayout.getVisibility());

            ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theOptionsNameTheLevelsAndOnlyASavedLevelReachesTheRobot() throws Exception {
        // levels without the quiet one: the robot's level 0 is the first row
        try (BoundRobot robot = new BoundRobot("clean_speed",
                "{\"isShowAutoTip\":1,\"speedGears\":{\"level\":[0,1,2],\"speed\":[\"clean_suction_standard\",\"clean_suction_strong\",\"robotlanid_10185\"]}}")) {
            CleanSpeedActivity screen = robot.open("clean_speed", CleanSpeedActivity.class);
            BoundRobot.await(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
            assertEquals(0, screen.selectedIndex);
            assertEquals(View.VISIBLE, screen.tipView.getVisibility());

            screen.itemViews.get(2).performClick();
            assertEquals("{\"speed\":0}", robot.ask("getSpeed"));
            screen.findViewById(R.id.right).performClick();
            BoundRobot.await(screen::isFinishing);
            assertEquals("{\"speed\":2}", robot.ask("getSpeed"));
        }
    }

    @Test
    public void aRobotLevelTheOptionsOmitLeavesNoRowMarked() throws Exception {
        // the robot runs quiet (1000), a level these options leave out
        try (BoundRobot robot = new BoundRobot("clean_speed",
                "{\"isShowAutoTip\":0,\"speedGears\":{\"level\":[0,1,2],\"speed\":[\"clean_suction_standard\",\"clean_suction_strong\",\"robotlanid_10185\"]}}")) {
            robot.ask("setSpeed", "{\"speed\":1000}");
            CleanSpeedActivity screen = robot.open("clean_speed", CleanSpeedActivity.class);
            BoundRobot.await(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
            assertEquals(-1, screen.selectedIndex);
        }
    }
}
