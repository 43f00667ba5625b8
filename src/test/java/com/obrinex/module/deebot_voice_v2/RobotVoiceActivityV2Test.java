/*
 * Exercises the v2 voice screen against a robot bound at version 2, where the language list is its
 * own activity rather than a fragment. The tests cover picking a voice package and picking a
 * language. They also check that picks are ignored while a package downloads, and that with
 * server-supplied languages the pick carries the first package's file path. Download reports are
 * fed to the screen's voice manager through receiveData as onVoice messages, and every outcome is
 * read back from the robot with getVoice.
 */
package com.obrinex.module.deebot_voice_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The voice screen shows the robot's voice and its language's packages, and has the robot take the one chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotVoiceActivityV2Test {

    @Test
    public void aChosenVoicePackageIsSentToTheRobot() throws Exception {
        // A null third argument opens the screen with no module options, so the robot's own two
        // languages and two packages are listed.
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", null)) {
            RobotVoiceActivityV2 screen = robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            BoundRobot.await(() -> screen.findViewById(R.id.voice_tp_lay) != null
                    && screen.findViewById(R.id.voice_tp_lay).getVisibility() == View.VISIBLE);
            // The screen starts with the voice switch on and English as the current language.
            assertTrue(((Switch) screen.findViewById(R.id.toggle_btn)).isChecked());
            assertEquals("English", ((TextView) screen.findViewById(R.id.choose_item).findViewById(R.id.tv_Right)).getText().toString());
            ListView list = screen.findViewById(R.id.listview);
            assertEquals(2, list.getAdapter().getCount());

            BoundRobot.await(() -> list.getChildCount() == 2);
            View child = list.getChildAt(1);
            assertEquals("Child", ((TextView) child.findViewById(R.id.voice_name)).getText().toString());
            Finger.tap(screen, child.findViewById(R.id.use_btn));
            // Polls because the tap reaches the robot asynchronously, and an interrupt while
            // asking counts as not yet.
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getVoice").contains("v-child");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            String voice = robot.ask("getVoice");
            assertTrue(voice, voice.contains("\"vid\":\"v-child\"") && voice.contains("\"status\":\"dld\""));
        }
    }

    @Test
    public void aLanguageChosenInTheListIsSentToTheRobot() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", null)) {
            RobotVoiceActivityV2 screen = robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content) != null
                    && screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            screen.findViewById(R.id.choose_item).performClick();
            // Clicking the language row only starts the list activity, so it is built from the
            // captured intent by hand.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            RobotVoiceListActivityV2 list = org.robolectric.Robolectric.buildActivity(RobotVoiceListActivityV2.class, next).setup().get();
            ListView rows = list.findViewById(R.id.listview);
            BoundRobot.await(() -> rows.getAdapter().getCount() == 2);
            // getView with no recycled view builds the row for position 1 straight from the
            // adapter, so the test clicks its button without waiting for layout.
            View german = rows.getAdapter().getView(1, null, rows);
            assertEquals("Deutsch", ((TextView) german.findViewById(R.id.tv_left)).getText().toString());
            german.findViewById(R.id.use_btn).performClick();
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getVoice").contains("\"type\":\"DE\"");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            assertTrue(robot.ask("getVoice").contains("\"type\":\"DE\""));
        }
    }

    @Test
    public void noOtherPackageIsChosenWhileOneDownloadsAndTheDownloadedOneIsMarkedInUse() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", null)) {
            RobotVoiceActivityV2 screen = robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            BoundRobot.await(() -> screen.findViewById(R.id.voice_tp_lay) != null
                    && screen.findViewById(R.id.voice_tp_lay).getVisibility() == View.VISIBLE);
            ListView list = screen.findViewById(R.id.listview);
            // the robot reports the child voice downloading
            screen.getVoiceManager().receiveData("onVoice", "{\"downloads\":[{\"vid\":\"v-child\",\"type\":\"EN\",\"status\":\"dl\",\"progress\":40}]}");
            // Waits until the adapter records a downloading id, so the click below happens while
            // the download is in progress.
            BoundRobot.await(() -> ((VoiceListAdapter) list.getAdapter()).getDownloadingVoiceId() != null);
            list.getAdapter().getView(1, null, list).findViewById(R.id.use_btn).performClick();
            // The condition never holds, so this waits out await's full limit, letting any choice
            // the click sent reach the robot before the check that the default voice is still in
            // use.
            BoundRobot.await(() -> false);
            assertTrue(robot.ask("getVoice").contains("\"vid\":\"default\""));

            screen.getVoiceManager().receiveData("onVoice", "{\"downloads\":[{\"vid\":\"v-child\",\"type\":\"EN\",\"status\":\"dld\",\"progress\":100}]}");
            // The dld report at 100 makes v-child the manager's voice; after it the downloading id
            // is cleared and the second row is highlighted.
            BoundRobot.await(() -> "v-child".equals(screen.getVoiceManager().getVid()));
            assertEquals(null, ((VoiceListAdapter) list.getAdapter()).getDownloadingVoiceId());
            assertTrue(((VoiceBean) list.getAdapter().getItem(1)).isHighLight);
        }
    }

    @Test
    public void withServerVoicesALanguageIsChosenWithItsFirstPackageAndTheSwitchRowFollowsTheOption() throws Exception {
        // volumeSetting 1 hides the switch row, unlike the mode 0 case on the v1 screen.
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", "{\"vioceFromServer\":1,\"volumeSetting\":1}")) {
            // Adds French with package v-fr on the cloud, giving three server languages.
            robot.cloud.iot.addVoice("FR", "v-fr", "Standard");
            RobotVoiceActivityV2 screen = robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content) != null
                    && screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.switch_lay).getVisibility());
            screen.findViewById(R.id.choose_item).performClick();
            android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            RobotVoiceListActivityV2 list = org.robolectric.Robolectric.buildActivity(RobotVoiceListActivityV2.class, next).setup().get();
            ListView rows = list.findViewById(R.id.listview);
            // the server's languages, not the robot's two
            BoundRobot.await(() -> rows.getAdapter().getCount() == 3);
            View french = rows.getAdapter().getView(2, null, rows);
            assertEquals("Fran\u00e7ais", ((TextView) french.findViewById(R.id.tv_left)).getText().toString());
            french.findViewById(R.id.use_btn).performClick();
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getVoice").contains("\"type\":\"FR\"");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            String voice = robot.ask("getVoice");
            // Picking only the language sends its first package: the reply names FR and the file
            // path built from language FR and package v-fr.
            assertTrue(voice, voice.contains("\"type\":\"FR\"") && voice.contains("/api/pim/voice/file/FR/v-fr"));
        }
    }
}
