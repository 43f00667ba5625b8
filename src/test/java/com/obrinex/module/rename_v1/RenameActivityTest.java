/*
 * Opens the rename screen from the "rename" route, waits for the robot's current name to fill the
 * edit box, then types a name padded with spaces and taps the title bar's right button. After the
 * screen finishes, the cloud's device list must hold the nick "Hall", so the spaces are trimmed
 * before the name is sent.
 */
package com.obrinex.module.rename_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rename screen shows the robot's name and names it anew at the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenameActivityTest {

    @Test
    public void theScreenShowsTheRobotsNameAndRenamesIt() throws Exception {
        try (BoundRobot robot = new BoundRobot("rename")) {
            RenameActivity screen = robot.open("rename", RenameActivity.class);
            // The name arrives asynchronously, and a non-empty box marks it as loaded.
            BoundRobot.await(() -> screen.renameEdit.length() > 0);
            assertEquals("Robot", screen.renameEdit.getText().toString());

            screen.renameEdit.setText("  Hall ");
            screen.findViewById(R.id.right).performClick();
            BoundRobot.await(screen::isFinishing);
            assertTrue(screen.isFinishing());
            // GetGlobalDeviceList reads the stored nick back from the fixture's cloud.
            String devices = robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "GetGlobalDeviceList"));
            assertTrue(devices, devices.contains("\"nick\":\"Hall\""));
        }
    }
}
