/*
 * Puts fault codes on the fixture robot with a setError command, opens the warning screen from the
 * "warning" route and checks the fault list's adapter count and its first row's text.
 */
package com.obrinex.module.warning_v1;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The warning screen lists the faults the robot reports, less its "no error" code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarningActivityTest {

    @Test
    public void theScreenListsTheRobotsFaults() throws Exception {
        try (BoundRobot robot = new BoundRobot("warning")) {
            // the robot reports two faults and its "no error" code
            robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setError")
                    .put("payload", new JSONObject("{\"body\":{\"data\":{\"code\":[102,0,103]}}}")));

            WarningActivity screen = robot.open("warning", WarningActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.recycleView) != null);
            RecyclerView list = screen.findViewById(R.id.recycleView);
            // Three codes less the "no error" code leave two items.
            assertEquals(2, list.getAdapter().getItemCount());
            // The adapter count can be ready before the rows are laid out, so the test waits for
            // two child views before reading text.
            BoundRobot.await(() -> list.getChildCount() == 2);
            String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
            // The first row is for code 102, the first code sent.
            assertEquals("The robot is lifted off the floor.", first);
        }
    }
}
