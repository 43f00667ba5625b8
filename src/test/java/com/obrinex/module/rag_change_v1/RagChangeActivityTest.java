/*
 * Opens the mop change reminder from the "rag_change" route against a fixture robot and waits for
 * the content view to appear before reading the switch and the period text. The first test picks a
 * new period in a popup wheel, confirms it and reads it back from the robot with getDusterRemind.
 * The second test stores a period with setDusterRemind before opening and expects the screen to
 * show that value as the robot has it.
 */
package com.obrinex.module.rag_change_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mop change reminder shows the robot's reminder and period, and sets a new period at the robot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RagChangeActivityTest {

    @Test
    public void theScreenShowsTheReminderAndSetsItsPeriod() throws Exception {
        try (BoundRobot robot = new BoundRobot("rag_change")) {
            RagChangeActivity screen = robot.open("rag_change", RagChangeActivity.class);
            // Each read of the switch and text comes after this wait, because the screen fills
            // them from the robot's reply.
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            assertTrue(((Switch) screen.findViewById(R.id.toggle_btn)).isChecked());
            TextView period = screen.findViewById(R.id.msg);
            // The fixture robot starts with the reminder on and a 30 minute period.
            assertEquals("30min", period.getText().toString());

            screen.findViewById(R.id.rl_open).performClick();
            // The picker opens as a PopupWindow, so it is found through the application's shadow
            // rather than the screen's view tree.
            View picker = shadowOf(robot.app).getLatestPopupWindow().getContentView();
            ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(3);
            picker.findViewById(R.id.ib_ok).performClick();
            // The text changes only after the robot answers the set request, so the test waits for
            // it.
            BoundRobot.await(() -> period.getText().toString().equals("60min"));
            assertEquals("60min", period.getText().toString());
            assertTrue(robot.ask("getDusterRemind").contains("\"period\":60"));
        }
    }

    @Test
    public void aPeriodOutsideThePickersListIsShownAsTheRobotHasIt() throws Exception {
        try (BoundRobot robot = new BoundRobot("rag_change")) {
            // A period of 20 is stored first; the screen must show "20min" rather than snapping to
            // an entry in the picker's list.
            robot.ask("setDusterRemind", "{\"enable\":1,\"period\":20}");
            RagChangeActivity screen = robot.open("rag_change", RagChangeActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.contentt).getVisibility() == View.VISIBLE);
            assertEquals("20min", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
        }
    }
}
