/*
 * Drives the OTA module's firmware screens against a bound robot and its stub cloud. Each test
 * opens the module's route and lets OtaMainActivity pick the next screen through next. It then
 * builds that screen by hand and checks it against the robot's OTA state, read with getOta or
 * driven with cloud commands. poll advances the main looper's clock for the updater's polling, and
 * dropUpdater releases both view-model singletons after each test.
 */
package com.obrinex.module.ota_info_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.ota_info_v1.wifiota.WifiOtaInfoVM;
import prefs.OtaPrefs;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The robot's firmware screens: its version and a newer release, an update to it, the silent-update switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaInfoTest {

    @After
    public void dropUpdater() {
        BaseOtaVM.getInstance().releaseInstance();
        WifiOtaInfoVM.getInstance().releaseInstance();
    }

    /** The screen the OTA module opens (through its route) once the robot's OTA state is in. */
    private static Intent next(BoundRobot robot, boolean fromMoreList) throws Exception {
        robot.info.name = "d1";
        // ota_from_more_list picks the destination: true leads to FirmwareSilenceUpdateActivity,
        // as the silent-switch test asserts, and false to the version screen.
        Intent intent = robot.open("ota_info").putExtra("ota_from_more_list", fromMoreList);
        OtaMainActivity main = Robolectric.buildActivity(OtaMainActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        BoundRobot.await(() -> {
            // the platform's own start of this module is in the same list: passed over
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            // Each call takes the next recorded start off the list, so starts are consumed while
            // the loop waits; the class check drops OtaMainActivity's own start and keeps the
            // first other one.
            if (started != null && !OtaMainActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                next[0] = started.intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper's clock on (the updater polls the robot) until the condition holds. */
    private static void poll(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each moving the looper's clock one second and sleeping 30 ms, so
        // about 200 simulated seconds and 6 real ones pass before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theRobotsVersionAndANewerReleaseShowAndTheUpdateEndsAtIt() throws Exception {
        try (BoundRobot robot = new BoundRobot("ota_info", "{\"supportAuto\":1}")) {
            // A 1.1.0 release is published in the stub cloud under "yna5xi", while the robot
            // reports 1.0.0.
            robot.cloud.iot.release("yna5xi", "1.1.0", "Quieter brush", false);
            FirmwareVersionActivity screen = Robolectric.buildActivity(FirmwareVersionActivity.class, next(robot, false)).setup().get();
            TextView number = screen.findViewById(R.id.version_number);
            // The wait is for the release's number; the installed 1.0.0 is then checked in the
            // same label.
            BoundRobot.await(() -> number.getText().toString().contains("1.1.0"));
            assertTrue(number.getText().toString(), number.getText().toString().contains("1.0.0"));
            assertEquals("Quieter brush", ((TextView) screen.findViewById(R.id.version_content)).getText().toString());

            // the first tap offers the silent update; skipped, the next tap starts the update
            screen.findViewById(R.id.btn_next).performClick();
            screen.getWindow().getDecorView().findViewById(R.id.tv_skip).performClick();
            screen.findViewById(R.id.btn_next).performClick();
            // The update counts as finished once the stored robot version for d1 reads 1.1.0; only
            // then is the robot's own OTA state checked.
            poll(() -> "1.1.0".equals(OtaPrefs.getString(screen, "d1", "key_robot_version")));
            JSONObject ota = new JSONObject(robot.ask("getOta"));
            assertEquals("done", ota.getString("status"));
            assertEquals("1.1.0", ota.getString("ver"));
            TextView tips = screen.findViewById(R.id.update_tips);
            poll(() -> tips.getText().toString().contains("1.1.0"));
            assertEquals(View.VISIBLE, tips.getVisibility());
        }
    }

    @Test
    public void aWiFiRobotsVersionShowsFromItsFirmwareInfo() throws Exception {
        try (BoundRobot robot = new BoundRobot("ota_info", "{\"supportAuto\":0,\"isWFOTA\":1}")) {
            robot.cloud.iot.release("yna5xi", "1.2.0", "", false);
            Intent next = next(robot, false);
            // With isWFOTA on, OtaMainActivity passes the next screen extraIsWfOta set to true.
            assertTrue(next.getBooleanExtra(OtaMainActivity.extraIsWfOta, false));
            FirmwareVersionActivity screen = Robolectric.buildActivity(FirmwareVersionActivity.class, next).setup().get();
            TextView number = screen.findViewById(R.id.version_number);
            BoundRobot.await(() -> number.getText().toString().contains("1.2.0"));
            assertTrue(number.getText().toString(), number.getText().toString().contains("1.0.0"));
        }
    }

    @Test
    public void aRobotThatDoesNotAnswerGetsTheTimeoutAndTheScreenCloses() throws Exception {
        try (BoundRobot robot = new BoundRobot("ota_info", "{\"supportAuto\":1}")) {
            // With d1 deleted from the cloud, the robot no longer answers, so OtaMainActivity's
            // wait for its OTA state ends in the timeout dialog.
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));
            OtaMainActivity main = Robolectric.buildActivity(OtaMainActivity.class, robot.open("ota_info")).setup().get();
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            Dialog timeout = ShadowDialog.getLatestDialog();
            assertTrue(timeout.isShowing());
            // Pressing the dialog's OK finishes OtaMainActivity.
            find(timeout.getWindow().getDecorView(), "OK").performClick();
            assertTrue(main.isFinishing());
        }
    }

    /** The view under root showing the text. */
    private static View find(View root, String text) {
        // contentEquals compares characters, so styled or spanned text also matches; the search is
        // depth-first and returns the first match, or null when no view shows the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSilentUpdateSwitchIsSavedAtTheRobot() throws Exception {
        try (BoundRobot robot = new BoundRobot("ota_info", "{\"supportAuto\":1}")) {
            Intent next = next(robot, true);
            assertEquals(FirmwareSilenceUpdateActivity.class.getName(), next.getComponent().getClassName());
            FirmwareSilenceUpdateActivity screen = Robolectric.buildActivity(FirmwareSilenceUpdateActivity.class, next).setup().get();
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            SwitchButton toggle = screen.findViewById(R.id.st_silence_v1);
            assertTrue(!toggle.isChecked());
            toggle.performClick();
            String ota = robot.ask("getOta");
            // The robot is asked up to 41 times in all, with no pause, until its raw getOta answer
            // contains autoSwitch 1.
            for (int i = 0; i < 40 && !ota.contains("\"autoSwitch\":1"); i++) {
                ota = robot.ask("getOta");
            }
            assertTrue(ota, ota.contains("\"autoSwitch\":1"));
        }
    }

    /** The robot's update state. */
    private static String status(BoundRobot robot) {
        try {
            // Checked JSON exceptions are rethrown as AssertionError, so status can be called
            // inside a BooleanSupplier passed to poll.
            return new JSONObject(robot.ask("getOta")).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A command to the robot as its owner's app sends it through the cloud. */
    private static void command(BoundRobot robot, String name, JSONObject data) throws Exception {
        // The data object goes under payload.body.data, and the response is not checked.
        robot.post("/api/iot/devmanager.do", new JSONObject().put("toId", "d1").put("cmdName", name)
                .put("payload", new JSONObject().put("body", new JSONObject().put("data", data))));
    }

    @Test
    public void anUpdateNeedsTheRobotOnItsChargerAndFailsWhenItLeaves() throws Exception {
        try (BoundRobot robot = new BoundRobot("ota_info", "{\"supportAuto\":1}")) {
            robot.cloud.iot.release("yna5xi", "1.1.0", "", false);
            // Silent update is switched on at the robot before the screen opens, and here the
            // first tap meets the charger check rather than the silent-update offer seen in the
            // first test.
            command(robot, "setOta", new JSONObject().put("autoSwitch", 1));
            FirmwareVersionActivity screen = Robolectric.buildActivity(FirmwareVersionActivity.class, next(robot, false)).setup().get();
            TextView number = screen.findViewById(R.id.version_number);
            BoundRobot.await(() -> number.getText().toString().contains("1.1.0"));

            // cleaning, the robot is off its charger: the update waits for it
            command(robot, "clean", new JSONObject().put("act", "s"));
            screen.findViewById(R.id.btn_next).performClick();
            BoundRobot.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            Dialog condition = ShadowDialog.getLatestDialog();
            assertTrue(condition.isShowing());
            String onTheCharger = "The robot updates only on its charger, with at least 20% battery.";
            assertTrue(find(condition.getWindow().getDecorView(), onTheCharger) != null);
            // An idle status shows the refused tap never started the robot's update.
            assertEquals("idle", status(robot));

            // back on the charger it starts; taken off before the end, the update fails and the robot keeps its firmware
            condition.dismiss();
            // After a charge command, the same tap is accepted and the robot reaches downloading.
            command(robot, "charge", new JSONObject());
            screen.findViewById(R.id.btn_next).performClick();
            poll(() -> status(robot).equals("downloading"));
            command(robot, "clean", new JSONObject().put("act", "s"));
            // Comparing with condition makes the wait end on a new dialog, not the one already
            // dismissed.
            poll(() -> ShadowDialog.getLatestDialog() != condition && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), onTheCharger) != null);
            JSONObject ota = new JSONObject(robot.ask("getOta"));
            // The update leaves status failed and ver still 1.0.0, even though 1.1.0 was released.
            assertEquals("failed", ota.getString("status"));
            assertEquals("1.0.0", ota.getString("ver"));
        }
    }
}
