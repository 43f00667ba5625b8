/*
 * Drives LongClickUtils.setClickAndLongClick on a plain View by dispatching touch events to it.
 * The main looper's clock is advanced by hand, so the 15-second delay passes at once. Each test
 * starts with ACTION_DOWN, then holds, lifts or moves, and reads from the calls buffer which
 * listeners ran.
 */
package com.brironia.app.main.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The about page's icon: a tap runs the click, holding it for the whole delay runs the long click,
 * and lifting or sliding away before the delay cancels the long click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongClickUtilsTest {
    /**
     * Each listener appends its word with a trailing space, so "click long " would show that both
     * ran.
     */
    private final StringBuilder calls = new StringBuilder();
    private View view;

    @Before
    public void bind() {
        view = new View(RuntimeEnvironment.getApplication());
        // The handler runs on the main looper, the one that hold() advances. The 15 000 ms delay
        // matches the holds in the tests below.
        LongClickUtils.setClickAndLongClick(new Handler(Looper.getMainLooper()), view, 15_000L,
                v -> calls.append("click "), v -> {
                    calls.append("long ");
                    // The long-click listener returns false, and the third test expects that
                    // lifting after it still does not click.
                    return false;
                });
    }

    private void touch(int action, float x) {
        // Down time and event time are both now; only the action and x change between events,
        // while y and meta state stay 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 0, 0));
    }

    private void hold(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due within the
        // span, so a runnable posted with the full delay fires during hold(15_000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void holdingForTheDelayRunsTheLongClick() {
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(15_000);
        assertEquals("long ", calls.toString());
    }

    @Test
    public void liftingBeforeTheDelayOnlyClicks() {
        touch(MotionEvent.ACTION_DOWN, 0);
        // 5 000 ms is short of the delay, so the up event lands while the long click is still
        // pending.
        hold(5_000);
        touch(MotionEvent.ACTION_UP, 0);
        hold(15_000);
        assertEquals("click ", calls.toString());
    }

    @Test
    public void liftingAfterTheLongClickDoesNotClickToo() {
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(15_000);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals("long ", calls.toString());
    }

    @Test
    public void slidingAwayCancelsTheLongClick() {
        touch(MotionEvent.ACTION_DOWN, 0);
        // A move to x = 200 follows the down; the empty result expects that neither listener runs
        // afterwards, even once the delay has passed.
        touch(MotionEvent.ACTION_MOVE, 200);
        hold(15_000);
        assertEquals("", calls.toString());
    }
}
