/*
 * Tests the work_log route against a BoundRobot fixture whose module options turn share and OpenAI
 * off. A cleaning run is made by posting a clean command and then a charge command to the
 * fixture's device-manager endpoint. open() launches WorkLogV2Activity and waits until its
 * total-times field has text. The tests cover one finished run listed and opened in
 * WorkLogDetailV2Activity, sharing a run's picture to Qzone with share on, the timeout dialog for
 * a robot no longer bound, and the empty hint for a robot that never cleaned.
 */
package com.obrinex.module.work_log_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;

/** The "work_log" route: the robot's cleaning runs, listed with their totals, and a run's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkLogV2ActivityTest {
    /**
     * Replaced in the share test, which closes the first fixture before making its own; tearDown
     * closes whichever one is current.
     */
    private BoundRobot robot;

    @Before
    public void setUp() throws Exception {
        // Module options as JSON with share and OpenAI off; the share test rebuilds the fixture
        // with supportShare 1.
        robot = new BoundRobot("work_log", "{\"supportShare\":0,\"supportOpenAi\":0}");
    }

    @After
    public void tearDown() throws Exception {
        robot.close();
    }

    /**
     * Wraps act under payload.body.data for device d1. For example, command("clean", "s") posts
     * {"toId":"d1","cmdName":"clean","payload":{"body":{"data":{"act":"s"}}}}.
     */
    private void command(String name, String act) throws Exception {
        JSONObject payload = new JSONObject().put("body", new JSONObject().put("data", new JSONObject().put("act", act)));
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", name).put("payload", payload));
    }

    private WorkLogV2Activity open() throws Exception {
        WorkLogV2Activity screen = Robolectric.buildActivity(WorkLogV2Activity.class, robot.open("work_log")).setup().get();
        TextView times = screen.findViewById(AppResources.id.tv_total_times);
        // Any text counts, including the "0" that the empty-robot test reads, so this wait also
        // works when there are no runs.
        BoundRobot.await(() -> times.length() > 0);
        return screen;
    }

    @Test
    public void aFinishedCleaningRunIsListedAndOpensItsDetail() throws Exception {
        // A clean start followed by a charge; the assertions below expect exactly one listed run
        // and a total of 1.
        command("clean", "s");
        command("charge", "");
        WorkLogV2Activity screen = open();

        ListView list = screen.findViewById(AppResources.id.lv_log);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) screen.findViewById(AppResources.id.tv_total_times)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(AppResources.id.tv_no_log_hint).getVisibility());

        // Waits for the row view to exist as well as the adapter count before tapping it.
        BoundRobot.await(() -> list.getChildCount() == 1);
        Finger.tap(screen, list.getChildAt(0));
        // a list row takes its tap once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The detail activity is not started for real; the captured intent is checked and then
        // used to build it below.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkLogDetailV2Activity.class.getName(), detail.getComponent().getClassName());
        ArrayList<CleanLogV2> logs = detail.getParcelableArrayListExtra(WorkLogDetailV2Activity.EXTRA_CLEAN_LOGS);
        // The run came from a clean command with act "s", and the detail receives it with type
        // "auto".
        assertEquals("auto", logs.get(0).type);
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((Gallery) page.findViewById(AppResources.id.gl_clean_log)).getAdapter().getCount());
        // Back on the detail page leaves RESULT_OK as its result.
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * With share on (as the K650's module options give it), a record opened from the Cleaning log by finger, at phone
     * size: its card shows no empty avoid block; a finger on Share opens the platforms, Qzone reading its word. A finger
     * on Qzone with no QQ on the phone says so; with QQ the record's picture goes to it.
     */
    @Test
    @Config(qualifiers = "w393dp-h873dp")
    public void aRecordsShareSendsItsPictureToQzone() throws Exception {
        // supportShare is set when the fixture is built, so the fixture is closed and made again
        // instead of being reused.
        robot.close();
        robot = new BoundRobot("work_log", "{\"supportShare\":1,\"supportOpenAi\":0}");
        command("clean", "s");
        command("charge", "");
        WorkLogV2Activity screen = open();
        ListView list = screen.findViewById(AppResources.id.lv_log);
        BoundRobot.await(() -> list.getChildCount() == 1);
        Finger.tap(screen, list.getChildAt(0));
        // a list row takes its tap once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WorkLogDetailV2Activity page = Robolectric.buildActivity(WorkLogDetailV2Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Gallery gallery = page.findViewById(AppResources.id.gl_clean_log);
        BoundRobot.await(() -> gallery.getSelectedView() != null);
        View card = gallery.getSelectedView();
        assertFalse("an empty avoid block is shown on the card", card.findViewById(AppResources.id.worklog_935_avoid_msg).isShown());
        Finger.tap(page, card.findViewById(AppResources.id.btn_share));
        // The platform choice shows as a PopupWindow on the application, polled until it is
        // showing.
        BoundRobot.await(() -> shadowOf(robot.app).getLatestPopupWindow() != null && shadowOf(robot.app).getLatestPopupWindow().isShowing());
        TextView qzone = shadowOf(robot.app).getLatestPopupWindow().getContentView().findViewById(com.obrinex.global_common_tools.ui.R.id.qzone);
        assertEquals("Qzone", qzone.getText().toString());
        // No QQ package is installed yet, so this first tap ends in the not-installed toast.
        Finger.tap(qzone);
        assertEquals("The app to share with is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mobileqq";
        // With the QQ package installed in the shadow package manager, the same tap now starts a
        // send intent aimed at it.
        shadowOf(page.getPackageManager()).installPackage(installed);
        Finger.tap(qzone);
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI from the app's FileProvider, and decoding it shows
        // that a real image is behind it.
        assertEquals("content://com.brironia.app.fileprovider", picture.getScheme() + "://" + picture.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(page.getContentResolver().openInputStream(picture)));
    }

    @Test
    public void aRobotNoLongerBoundEndsInTheTimeoutDialog() throws Exception {
        robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
        WorkLogV2Activity screen = Robolectric.buildActivity(WorkLogV2Activity.class, robot.open("work_log")).setup().get();
        // open() is not used here: the test waits for the timeout dialog instead of the totals.
        BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof RobotDialog);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A null adapter shows that the list was never filled.
        assertNull(((ListView) screen.findViewById(AppResources.id.lv_log)).getAdapter());
    }

    @Test
    public void aRobotThatNeverCleanedShowsTheEmptyHint() throws Exception {
        WorkLogV2Activity screen = open();

        assertEquals("0", ((TextView) screen.findViewById(AppResources.id.tv_total_times)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(AppResources.id.tv_no_log_hint).getVisibility());
        assertEquals(View.GONE, screen.findViewById(AppResources.id.lv_log).getVisibility());
    }
}
