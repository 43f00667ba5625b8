/*
 * Drives the v1 voice screen against a bound robot and checks what the screen sent by reading the
 * robot's own replies. It covers the language picked in the list fragment, the voice package
 * picked in the package list, a package row's sample playback state, the level set on the volume
 * screen, and how picks are handled while a download runs. Each test opens the screen with
 * robot.open, waits with BoundRobot.await for views or robot state, acts with Finger.tap or
 * performClick, then reads back with robot.ask. Robot and screen live only inside each test's
 * try-with-resources block, so no state is carried from one test to the next.
 */
package com.obrinex.module.deebot_voice_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brironia.app.Finger;
import com.obrinex.module.BoundRobot;
import com.obrinex.module.deebot_voice_v2.VoiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The voice screen: the robot's language chosen from the list, its volume set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotVoiceActivityTest {

    /**
     * Lets ask sit inside an await condition: the checked InterruptedException from ask becomes
     * false, meaning not yet, so await keeps polling. It turns true once the reply text holds
     * part, for example getVoice replying with "type":"DE" in the German test.
     */
    private static boolean robotSays(BoundRobot robot, String command, String part) {
        try {
            return robot.ask(command).contains(part);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Test
    public void aLanguageChosenInTheListIsSentToTheRobot() throws Exception {
        try (BoundRobot robot = new BoundRobot("deebot_voice")) {
            RobotVoiceActivity screen = robot.open("deebot_voice", RobotVoiceActivity.class);
            // Waits for the content layout to exist and be visible before reading the current
            // language row, which shows English as the robot's starting language.
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content) != null
                    && screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            assertEquals("English", ((TextView) screen.findViewById(R.id.choose_item).findViewById(R.id.tv_Right)).getText().toString());
            Finger.tap(screen, screen.findViewById(R.id.choose_item).findViewById(R.id.tv_left));
            // Tapping the left label of the language row puts the list fragment into the frag
            // container, so the list is looked up only after that fragment is in place.
            BoundRobot.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof RobotVoiceListFragment);
            ListView rows = screen.findViewById(R.id.listview);
            // Both the adapter count and the laid-out child count must reach 2, because getChildAt
            // below reads laid-out row views, not adapter items.
            BoundRobot.await(() -> rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
            View german = rows.getChildAt(1);
            assertEquals("Deutsch", ((TextView) german.findViewById(R.id.tv_left)).getText().toString());
            Finger.tap(screen, german.findViewById(R.id.use_btn));
            // The tap reaches the robot asynchronously, so the test polls until the robot's voice
            // reply names DE before asserting it.
            BoundRobot.await(() -> robotSays(robot, "getVoice", "\"type\":\"DE\""));
            assertTrue(robot.ask("getVoice").contains("\"type\":\"DE\""));
        }
    }

    @Test
    public void aChosenVoicePackageIsSentToTheRobot() throws Exception {
        try (BoundRobot robot = new BoundRobot("deebot_voice")) {
            RobotVoiceActivity screen = robot.open("deebot_voice", RobotVoiceActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.voice_tp_lay) != null
                    && screen.findViewById(R.id.voice_tp_lay).getVisibility() == View.VISIBLE);
            ListView list = screen.findViewById(R.id.listview);
            // The package list is already filled once the package area is visible, so its count is
            // asserted directly, while the laid-out children may still lag and are awaited.
            assertEquals(2, list.getAdapter().getCount());
            BoundRobot.await(() -> list.getChildCount() == 2);
            View child = list.getChildAt(1);
            assertEquals("Child", ((TextView) child.findViewById(R.id.voice_name)).getText().toString());
            Finger.tap(screen, child.findViewById(R.id.use_btn));
            BoundRobot.await(() -> robotSays(robot, "getVoice", "v-child"));
            String voice = robot.ask("getVoice");
            // The reply must name v-child and carry status dld, and the full reply is passed as
            // the assertion message so a mismatch shows what the robot holds.
            assertTrue(voice, voice.contains("\"vid\":\"v-child\"") && voice.contains("\"status\":\"dld\""));
        }
    }

    @Test
    public void aPacksPlayButtonPlaysItsSampleAndShowsPlayingTillItEnds() throws Exception {
        try (BoundRobot robot = new BoundRobot("deebot_voice")) {
            RobotVoiceActivity screen = robot.open("deebot_voice", RobotVoiceActivity.class);
            ListView list = screen.findViewById(R.id.listview);
            BoundRobot.await(() -> list.getChildCount() == 2 && list.isShown());
            // The sample address is taken from the second package's bean, so the media info
            // registered below matches exactly what that row will play.
            String sample = ((VoiceBean) list.getAdapter().getItem(1)).voice.sampleVoiceUrl;
            // the host's player knows the stand-in's sample: half a second long
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sample), new ShadowMediaPlayer.MediaInfo(500, 0));
            Finger.tap(screen, list.getChildAt(1).findViewById(R.id.voice_play));
            BoundRobot.await(() -> list.getChildAt(1).findViewById(R.id.play_anim).isShown());
            // While the sample plays, the row hides its play button and shows the animation
            // instead.
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.voice_play).getVisibility());
            // MediaInfo(500, 0) gives a 500 ms clip with no preparation delay. Idling the main
            // looper for a full second runs past its end, so completion fires and the row swaps
            // the animation back for the play button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            BoundRobot.await(() -> list.getChildAt(1).findViewById(R.id.voice_play).isShown());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.play_anim).getVisibility());
        }
    }

    @Test
    public void theVolumeScreenShowsTheRobotsVolumeAndSetsANewOne() throws Exception {
        try (BoundRobot robot = new BoundRobot("deebot_voice")) {
            RobotVoiceActivity screen = robot.open("deebot_voice", RobotVoiceActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.voice_volume) != null
                    && screen.findViewById(R.id.voice_volume).getVisibility() == View.VISIBLE);
            Finger.tap(screen, screen.findViewById(R.id.voice_volume).findViewById(R.id.tv_left));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The tap only records a started intent under Robolectric, so the volume activity is
            // built from that intent by hand.
            RobotVolumeActivity volume = Robolectric.buildActivity(RobotVolumeActivity.class, next).setup().get();
            SeekBar bar = volume.findViewById(R.id.seekbar);
            // Waits for the robot's range to arrive: a max of 10, with the robot's current level
            // of 5 shown.
            BoundRobot.await(() -> bar.getMax() == 10);
            assertEquals(5, bar.getProgress());
            bar.setProgress(8);
            // setProgress alone never calls the listener's onStopTrackingTouch, so the end of a
            // drag is invoked directly; the test relies on that hook to send level 8, which the
            // robot then reports as "volume":8.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            BoundRobot.await(() -> robotSays(robot, "getVolume", "\"volume\":8"));
            assertTrue(robot.ask("getVolume").contains("\"volume\":8"));
        }
    }

    @Test
    public void withServerVoicesNoOtherLanguageIsChosenWhileOneDownloadsAndTheDownloadedOneBecomesActive() throws Exception {
        try (BoundRobot robot = new BoundRobot("deebot_voice", "{\"vioceFromServer\":1,\"volumeSetting\":0}")) {
            // Registers a French package on the cloud side, which is why the server-fed language
            // list below reaches three rows instead of the robot's two.
            robot.cloud.iot.addVoice("FR", "v-fr", "Standard");
            RobotVoiceActivity screen = robot.open("deebot_voice", RobotVoiceActivity.class);
            BoundRobot.await(() -> screen.findViewById(R.id.ll_content) != null
                    && screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            // the option's mode 0: the on/off switch, no volume entry
            assertEquals(View.VISIBLE, screen.findViewById(R.id.switch_lay).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.voice_volume).getVisibility());
            screen.findViewById(R.id.choose_item).performClick();
            BoundRobot.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof RobotVoiceListFragment);
            ListView rows = screen.findViewById(R.id.listview);
            BoundRobot.await(() -> rows.getAdapter().getCount() == 3);
            // the robot reports German downloading
            screen.getPresenter().receiveData("onVoice", "{\"downloads\":[{\"vid\":\"default\",\"type\":\"DE\",\"status\":\"dl\",\"progress\":30}]}");
            // The condition never holds, so this waits out await's whole limit, giving the
            // download report time to take effect before the tap.
            BoundRobot.await(() -> false);
            rows.getAdapter().getView(2, null, rows).findViewById(R.id.use_btn).performClick();
            // Again waits out the full limit, so any choice the tap sent has time to reach the
            // robot before the check.
            BoundRobot.await(() -> false);
            // The robot still reports EN, so the tap on the third row had no effect while German
            // was downloading.
            assertTrue(robot.ask("getVoice").contains("\"type\":\"EN\""));

            screen.getPresenter().receiveData("onVoice", "{\"downloads\":[{\"vid\":\"default\",\"type\":\"DE\",\"status\":\"dld\",\"progress\":100}]}");
            // Once German reports dld at 100, the list is expected to show it first and active,
            // with the second row no longer active.
            BoundRobot.await(() -> ((DeviceLanguage) rows.getAdapter().getItem(0)).active);
            assertEquals(Language.GERMAN, ((DeviceLanguage) rows.getAdapter().getItem(0)).language);
            assertTrue(!((DeviceLanguage) rows.getAdapter().getItem(1)).active);
        }
    }
}
