/*
 * Builds the sleep animation layout inside a live activity, waits until its Lottie child holds a
 * parsed composition, and then checks that play and pause switch its animating state. The wait
 * must come before play, because the composition arrives asynchronously.
 */
package com.obrinex.basic_map_v2.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.basic_map_v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The map's sleep animation: play starts it, pause stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LottieAnimationRelayoutTest {

    @Test
    public void playStartsTheSleepAnimationAndPauseStopsIt() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationRelayout sleep = new LottieAnimationRelayout(activity, R.raw.sleep_v2);
        sleep.showAnimation();
        activity.setContentView(sleep);
        // the animation's file is read in the background and handed over on the main thread
        LottieAnimationView lottie = (LottieAnimationView) sleep.getChildAt(0);
        // Polls at most 250 times, 20 ms apart, so an animation that never loads gives up after
        // about five seconds instead of hanging the test.
        for (int i = 0; i < 250 && lottie.getComposition() == null; i++) {
            Thread.sleep(20);
            // Idling the main looper runs the hand-over that the background load posts there;
            // sleeping alone would never deliver it.
            shadowOf(Looper.getMainLooper()).idle();
        }

        sleep.playAnimation();
        assertTrue(sleep.isAnimating());

        sleep.pauseAnimation();
        assertFalse(sleep.isAnimating());
    }
}
