/*
 * Opens ResetMapActivity with a copy of the map_reset route's intent, retargeted at that class so
 * the route's extras still reach it. It waits for the prompt, confirms, and checks that the
 * robot's map state reads "none".
 */
package com.obrinex.module.map_reset_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The single-map reset screen, which nothing opens: reached by its class once the robot's
 * map_reset module is launched through the platform; resetting clears the robot's map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetMapActivityTest {

    @Test
    public void resettingClearsTheRobotsMap() throws Exception {
        // try-with-resources closes the robot even when an assertion fails.
        try (BoundRobot robot = new BoundRobot("map_reset", null)) {
            Intent module = robot.open("map_reset");
            ResetMapActivity screen = Robolectric.buildActivity(ResetMapActivity.class,
                    new Intent(module).setClass(robot.app, ResetMapActivity.class)).setup().get();
            TextView content = screen.findViewById(ModuleResources.id.tv_content);
            // The prompt arrives asynchronously, so reading it earlier could see an empty text.
            BoundRobot.await(() -> content.getText().length() > 0);
            assertEquals("Reset the map? The robot deletes its maps and builds a new one on its next cleaning.",
                    content.getText().toString());

            // tv_neutral confirms the reset, and the screen finishes once the robot has done it.
            screen.findViewById(ModuleResources.id.tv_neutral).performClick();
            BoundRobot.await(screen::isFinishing);

            assertTrue(screen.isFinishing());
            String state = new JSONObject(robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "getMapState")))
                    .getJSONObject("resp").getJSONObject("body").getJSONObject("data").getString("state");
            assertEquals("none", state);
        }
    }
}
