/*
 * English texts are loaded before each test, then TakeVideoActivity is built and the CaptureLayout
 * is found among cameraView's children. A long click starts the capture and a touch-up ends it.
 * With storage mounted and RECORD_AUDIO granted, the activity finishes OK with a "url" extra. With
 * neither set up, it finishes cancelled with no result intent.
 */
package com.elnolor.takevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elnolor.takevideo.camera.CaptureLayout;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakeVideoActivityTest {

    @Before
    public void chooseLanguage() {
        MultiLangBuilder.init("en", "US");
    }

    /**
     * Only cameraView's direct children are searched; if none is a CaptureLayout, the test fails
     * with an AssertionError.
     */
    private static View captureBar(Activity activity) {
        ViewGroup cameraView = activity.findViewById(R.id.cameraView);
        for (int i = 0; i < cameraView.getChildCount(); i++) {
            if (cameraView.getChildAt(i) instanceof CaptureLayout) {
                return cameraView.getChildAt(i);
            }
        }
        throw new AssertionError("no capture bar");
    }

    @Test
    public void holdingTheBarRecordsAVideoAndLettingGoReturnsItsPath() {
        // Storage is reported mounted and the microphone permission granted before the activity is
        // built, so both are in place when the capture starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TakeVideoActivity activity = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        View bar = captureBar(activity);

        bar.performLongClick();
        long now = SystemClock.uptimeMillis();
        // The release is an ACTION_UP at (0, 0) whose down and event times are both now, coming
        // right after the long click, so the recording is held for almost no time.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String url = shadowOf(activity).getResultIntent().getStringExtra("url");
        // The path is printed on failure and must contain "Video" and end with ".mp4".
        assertTrue(url, url.contains("Video") && url.endsWith(".mp4"));
    }

    @Test
    public void withoutTheMicrophoneItEndsCancelled() {
        TakeVideoActivity activity = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
        // Here the permission is not granted and the storage state is left unset, so the long
        // click alone must end the activity cancelled.
        captureBar(activity).performLongClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
