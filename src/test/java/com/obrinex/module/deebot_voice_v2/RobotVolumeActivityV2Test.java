/*
 * Checks the v2 volume screen, started directly by its class once the voice module has been opened
 * on a version 2 robot. A level set by ending a drag is read back from the robot, and when the
 * robot is no longer bound the screen shows a timeout toast instead. Each test builds the activity
 * with Robolectric from a plain intent and waits for the seek bar's max to arrive before touching
 * the bar.
 */
package com.obrinex.module.deebot_voice_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.obrinex.module.BoundRobot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The v2 volume screen, which nothing opens (reached by its class once the voice module is open):
 * it shows the robot's volume, and the level dragged to is set at the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotVolumeActivityV2Test {

    @Test
    public void theLevelDraggedToIsSetAtTheRobot() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", null)) {
            robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            RobotVolumeActivityV2 screen = Robolectric.buildActivity(RobotVolumeActivityV2.class,
                    new Intent(robot.app, RobotVolumeActivityV2.class)).setup().get();
            SeekBar bar = screen.findViewById(AppResources.id.seekbar);
            // Waits until the max exceeds 3, so that progress 3 is a real position on the bar and
            // is not clamped.
            BoundRobot.await(() -> bar.getMax() > 3);

            bar.setProgress(3);
            // setProgress does not reach onStopTrackingTouch, so the end of a drag is invoked
            // directly to make the screen send level 3.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            BoundRobot.await(() -> {
                try {
                    return robot.ask("getVolume").contains("\"volume\":3");
                } catch (InterruptedException e) {
                    return false;
                }
            });
            String volume = robot.ask("getVolume");
            assertTrue(volume, volume.contains("\"volume\":3"));
        }
    }

    @Test
    public void aLevelTheRobotDoesNotTakeIsReported() throws Exception {
        try (BoundRobot robot = BoundRobot.atVersion("deebot_voice", "2", null)) {
            robot.open("deebot_voice_v2", RobotVoiceActivityV2.class);
            RobotVolumeActivityV2 screen = Robolectric.buildActivity(RobotVolumeActivityV2.class,
                    new Intent(robot.app, RobotVolumeActivityV2.class)).setup().get();
            SeekBar bar = screen.findViewById(AppResources.id.seekbar);
            BoundRobot.await(() -> bar.getMax() > 3);
            // Removing device d1 through the app server unbinds the robot, so the level set below
            // gets no answer and the screen reports the timeout.
            robot.post("/api/appsvr/app.do", new JSONObject().put("todo", "DeleteOneDevice").put("did", "d1"));

            bar.setProgress(3);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            BoundRobot.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("The upload timed out. Try again.", ShadowToast.getTextOfLatestToast());
        }
    }
}
