/*
 * Builds VideoViewActivity through Robolectric with a "url" extra naming a local file. It then
 * reads the VideoView's shadow to see which URI it was handed and which state it was last put in.
 * The plain Application set in Config stands in for the app's own. Both tests leave through the
 * title back button. The second also checks that the loading dialog shown at setup is gone once
 * the page is destroyed.
 */
package com.obrinex.robot.robot.more.usermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.VideoView;

import com.obrinex.robot.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The user manual's video screen plays the video the help list hands it and closes from its back button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewActivityTest {
    @Test
    public void playsTheHandedVideoAndClosesFromBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        // The page reads this extra, and the next assertions expect the same string on the video
        // view.
        intent.putExtra("url", "file:///sdcard/manual/cleaning.mp4");
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        VideoView video = activity.findViewById(AppResources.id.videoView);
        // The shadow keeps the URI string it was given, so an exact match shows the page passes
        // the extra through unchanged.
        assertEquals("file:///sdcard/manual/cleaning.mp4", shadowOf(video).getVideoURIString());
        // setup() ends in onResume, which resumes the started video.
        assertEquals(ShadowVideoView.RESUME, shadowOf(video).getCurrentVideoState());
        // A previous state of START shows the video was started before it was resumed.
        assertEquals(ShadowVideoView.START, shadowOf(video).getPrevVideoState());

        activity.findViewById(AppResources.id.title_back).performClick();
        // The page is finishing immediately after the click, with no looper idling in between.
        assertTrue(activity.isFinishing());
    }

    /** Backing out of the video screen before the video has loaded takes its loading spinner away with it. */
    @Test
    public void leavingBeforeTheVideoLoadsTakesTheSpinnerAway() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("url", "file:///sdcard/manual/cleaning.mp4");
        ActivityController<VideoViewActivity> page = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        // The latest dialog is the one shown during setup, so it is taken as the loading spinner.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());

        page.get().findViewById(AppResources.id.title_back).performClick();
        // The lifecycle is driven all the way to destroy, and the spinner is checked only after
        // that.
        page.pause().stop().destroy();
        assertFalse(spinner.isShowing());
    }
}
