/*
 * Puts a pull-to-refresh scroll view with one text child into a bare activity and drives it with
 * synthetic touch gestures. A listener records each refresh callback, so the tests can check
 * results through the recorded events, the view's refreshing state and its scroll offset. A long
 * downward pull should start a refresh and show the header, and completing it should reset
 * everything. Short pulls, upward drags and the disabled mode should leave it idle.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshScrollViewTest {
    private PullToRefreshScrollView view;
    /**
     * Refresh callbacks are appended in order, so "[refresh]" means exactly one callback and "[]"
     * means none.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshScrollView(activity);
        TextView content = new TextView(activity);
        content.setText("content");
        view.addView(content);
        activity.setContentView(view);
        // Runs the main looper so the view is laid out before any listener is set or gesture
        // dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                events.add("refresh");
            }
        });
    }

    /**
     * Sends a down event at the first y, one move per further y at 10 ms steps, then an up event
     * at the last y 1000 ms after the start, all at x = 50 and sharing one down time.
     */
    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }

    @Test
    public void pullingFarDownRefreshesAndCompletingPutsTheHeaderAway() {
        assertTrue(view.getRefreshableView().getChildCount() == 1);
        // A pull of 890 pixels downward, from y 10 through 60 and 300 to 900, meant to be far past
        // any refresh distance.
        drag(10, 60, 300, 900);
        assertEquals("[refresh]", events.toString());
        assertTrue(view.isRefreshing());
        // A negative scrollY means the view has shifted its content down to keep the header in
        // view while refreshing.
        assertTrue(view.getScrollY() < 0);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        // Completing the refresh must return the view to the RESET state and scroll it back to 0.
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullOrAPullUpFromTheTopDoesNotRefresh() {
        // A 40-pixel pull from y 10 to 50 is expected to spring back to scroll 0 without a
        // refresh.
        drag(10, 40, 45, 50);
        assertEquals("[]", events.toString());
        assertEquals(0, view.getScrollY());
        // A drag from y 900 up to 10 moves the wrong way for a pull-down, so the listener must
        // stay silent.
        drag(900, 600, 300, 10);
        assertEquals("[]", events.toString());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void disabledModeIgnoresThePull() {
        // With mode DISABLED the same 890-pixel pull that refreshes in the first test must do
        // nothing.
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(10, 60, 300, 900);
        assertEquals("[]", events.toString());
    }
}
