/*
 * Drives the v1 do-not-disturb screen against a bound robot. It checks the robot's starting state
 * (off, from 22:00 to 08:00) and turning the mode on. It also checks that an end time equal to the
 * start is refused, and what the screen shows when the robot stops answering. Times are picked in
 * a popup TimePicker and confirmed with its ok button, and the sent block is read back from the
 * robot with getBlock. Each test waits for the content layout to become visible before acting.
 */
package com.obrinex.module.dndmode_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The do-not-disturb screen shows the robot's setting and turns it on at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DndActivityTest {

    @Test
    public void theScreenShowsTheRobotsSettingAndTurnsItOn() throws Exception {
        try (BoundRobot robot = new BoundRobot("dndmode")) {
            DndActivity screen = robot.open("dndmode", DndActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            Switch toggle = screen.findViewById(R.id.dnd_toggle_btn);
            assertFalse(toggle.isChecked());
            assertEquals("22:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
            assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());

            // Turning the mode on reveals the time selection row, and by then the robot's block
            // carries enable 1.
            toggle.performClick();
            BoundRobot.await(() -> screen.findViewById(R.id.ll_seleteTime).getVisibility() == View.VISIBLE);
            assertTrue(robot.ask("getBlock").contains("\"enable\":1"));
        }
    }

    @Test
    public void anEndTimeEqualToTheStartIsRefusedAndANewOneIsSent() throws Exception {
        try (BoundRobot robot = new BoundRobot("dndmode")) {
            DndActivity screen = robot.open("dndmode", DndActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            screen.findViewById(R.id.rl_end_time).performClick();
            // The end-time row opens a popup window, fetched through the application shadow, whose
            // content holds the picker and the ok button.
            View picker = shadowOf(robot.app).getLatestPopupWindow().getContentView();
            TimePicker time = picker.findViewById(R.id.timePicker);
            // 22:00 equals the start time, so ok brings up a confirm dialog and the end time label
            // keeps 08:00.
            time.setHour(22);
            time.setMinute(0);
            picker.findViewById(R.id.ib_ok).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof com.obrinex.common_ui.dialog.ConfirmDialog);
            assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());

            // The same popup is still open, so its picker is reused and 7:05 is accepted.
            time.setHour(7);
            time.setMinute(5);
            picker.findViewById(R.id.ib_ok).performClick();
            // Waits for the loading dialog to close before reading the block, which then holds end
            // "7:5": hours and minutes without zero padding.
            BoundRobot.await(() -> !screen.isLoadingDialogShowing());
            assertTrue(robot.ask("getBlock"), robot.ask("getBlock").contains("\"end\":\"7:5\""));
        }
    }

    @Test
    public void aTimeTheRobotDoesNotTakeIsReportedAndTheRobotsTimeShown() throws Exception {
        try (BoundRobot robot = new BoundRobot("dndmode")) {
            DndActivity screen = robot.open("dndmode", DndActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            // Unbinding d1 before the pick means the robot never answers the new end time.
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            screen.findViewById(R.id.rl_end_time).performClick();
            View picker = shadowOf(robot.app).getLatestPopupWindow().getContentView();
            TimePicker time = picker.findViewById(R.id.timePicker);
            time.setHour(7);
            time.setMinute(5);
            picker.findViewById(R.id.ib_ok).performClick();
            BoundRobot.await(() -> !screen.isLoadingDialogShowing());

            assertFalse(screen.isLoadingDialogShowing());
            assertEquals("数据提交超时，请重试", ShadowToast.getTextOfLatestToast());
            // The label keeps the robot's 08:00 rather than the picked 7:05.
            assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        }
    }
}
