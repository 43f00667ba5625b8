package com.obrinex.robot.robot.more.usermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.obrinex.robot.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/** The user manual's video screen plays the video the help list hands it and closes from its back button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewActivityTest {
    @Test
    public void playsTheHandedVideoAndClosesFromBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("url", "file:///sdcard/manual/cleaning.mp4");
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        VideoView video = activity.findViewById(AppResources.id.videoView);
        assertEquals("file:///sdcard/manual/cleaning.mp4", shadowOf(video).getVideoURIString());
        // setup() ends in onResume, which resumes the started video.
        assertEquals(ShadowVideoView.RESUME, shadowOf(video).getCurrentVideoState());
        assertEquals(ShadowVideoView.START, shadowOf(video).getPrevVideoState());

        activity.findViewById(AppResources.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
