/*
 * Tests the work_log_v2 route, version 2 of the work_log module, against a BoundRobot fixture with
 * share and OpenAI off. Runs are made the same way as in the v1 test: a clean command and then a
 * charge command to device d1. The tests check the listed run and its totals, the detail page, the
 * timeout dialog for a deleted device, and how the total time is formatted. Here the screen comes
 * from robot.open with the activity class, and the row is clicked with performItemClick instead of
 * a finger.
 */
package com.obrinex.module.work_log_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.work_log_v2.bean.TotalStatisticsData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The "work_log_v2" route (module work_log, version 2): the robot's runs with their totals, and a run's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkLogV2ActivityV2Test {
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        // Module name, version and route are given separately, so version 2 of work_log opens on
        // the work_log_v2 route.
        robot = new BoundRobot("work_log", "2", "work_log_v2", "{\"supportShare\":0,\"supportOpenAi\":0}");
    }

    @After
    public void tearDown() {
        robot.close();
    }

    private void command(String name, String act) throws Exception {
        JSONObject payload = new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("act", act)));
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", name).put("payload", payload));
    }

    @Test
    public void aFinishedRunIsListedWithTheTotalsAndOpensItsDetail() throws Exception {
        command("clean", "s");
        command("charge", "");
        WorkLogV2ActivityV2 screen = robot.open("work_log_v2", WorkLogV2ActivityV2.class);
        ListView list = screen.findViewById(R.id.lv_log);
        // A set adapter is the sign that the runs have loaded.
        BoundRobot.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_total_times)).getText().toString());

        // Clicks position 0 with no view, so this needs no layout and no press timing, unlike the
        // v1 test's finger tap.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkLogDetailV2Activity.class.getName(), detail.getComponent().getClassName());
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((Gallery) page.findViewById(R.id.gl_clean_log)).getAdapter().getCount());
    }

    @Test
    public void aRobotNoLongerBoundEndsInTheTimeoutDialog() throws Exception {
        robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
        WorkLogV2ActivityV2 screen = robot.open("work_log_v2", WorkLogV2ActivityV2.class);
        BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ((ListView) screen.findViewById(R.id.lv_log)).getAdapter());
    }

    @Test
    public void theTotalTimeShowsInMinutesHoursAndMinutesOrHours() throws Exception {
        WorkLogV2ActivityV2 screen = robot.open("work_log_v2", WorkLogV2ActivityV2.class);
        // A hidden list means the empty load has finished, so it cannot overwrite what the calls
        // below set.
        BoundRobot.await(() -> ((ListView) screen.findViewById(R.id.lv_log)).getVisibility() == android.view.View.GONE);
        TextView duration = screen.findViewById(R.id.tv_total_duration);
        TextView sign = screen.findViewById(R.id.tv_duration_sign);
        // Seconds, then expected text and unit. 1800 s is 30 min. 5400 s is 1 h 30 m, shown as
        // 1h30 with m. 400000 s is about 111.1 h, shown as 111 with h.
        String[][] cases = {{"1800", "30", "min"}, {"5400", "1h30", "m"}, {"400000", "111", "h"}};
        for (String[] c : cases) {
            TotalStatisticsData total = new TotalStatisticsData();
            total.setArea(0);
            total.setCount(1);
            total.setTime(Integer.valueOf(c[0]));
            screen.onTotalStatistics(total);
            // Follows each total with an empty load, in the same order as the screen's own calls,
            // before the text is read.
            screen.onCleanLogsLoaded(new ArrayList<>(), "");
            assertEquals(c[1], duration.getText().toString());
            assertEquals(c[2], sign.getText().toString());
        }
    }
}
