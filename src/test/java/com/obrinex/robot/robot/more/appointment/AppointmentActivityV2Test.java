package com.obrinex.robot.robot.more.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.more.MorePageRobot;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schedule tabs, reached by their class on a K720 robot: the auto tab (SchedAutoListFragment)
 * lists the robot's schedule, and its switch turns the schedule off at the robot; the title bar's Help explains
 * the schedule types.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityV2Test {
    private MorePageRobot robot;

    @Before
    public void setUp() throws Exception {
        robot = new MorePageRobot("K720");
        JSONObject sched = new JSONObject().put("act", "add").put("sid", "s1").put("hour", 8).put("minute", 5)
                .put("repeat", "1111111").put("enable", 1)
                .put("content", new JSONObject().put("name", "clean").put("jsonStr", "{\"type\":\"auto\"}"));
        robot.bound.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", "setSched")
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", sched))));
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    @Test
    public void theAutoTabListsTheRobotsScheduleAndItsSwitchTurnsItOff() throws Exception {
        AppointmentActivityV2 page = robot.open(AppointmentActivityV2.class);
        RecyclerView list = page.findViewById(R.id.appoint_list);
        BoundRobot.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.sb_switcher).performClick();
        BoundRobot.await(() -> ask().contains("\"enable\":0"));
        assertTrue(ask(), ask().contains("\"enable\":0"));
    }

    /** Help on the title bar explains the schedule types; its "Got it" closes the explanation. */
    @Test
    public void theTitleBarsHelpExplainsTheScheduleTypes() {
        AppointmentActivityV2 page = robot.open(AppointmentActivityV2.class);
        Finger.tap(page, ((ViewGroup) page.findViewById(R.id.contanerlay)).getChildAt(0));
        Dialog help = ShadowDialog.getLatestDialog();
        TextView gotIt = help.findViewById(R.id.iknow);
        assertEquals("Got it", gotIt.getText().toString());
        Finger.tap(gotIt);
        assertFalse(help.isShowing());
    }

    /** A schedule whose repeat is empty opens the repeat page with its seven days; back returns them all unticked. */
    @Test
    public void theRepeatPageOfAnEmptyRepeatReturnsSevenDays() {
        AppointmentRepeatActivity page = Robolectric.buildActivity(AppointmentRepeatActivity.class,
                robot.intent(AppointmentRepeatActivity.class).putExtra("data", "")).setup().get();
        page.onBackPressed();
        assertEquals("0000000", shadowOf(page).getResultIntent().getStringExtra("data"));
    }

    private String ask() {
        try {
            return robot.ask("getSched");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
