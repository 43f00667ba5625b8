/*
 * Tests a loading dialog and SwipeItemLayout, a row whose second child is a menu revealed by
 * scrolling the row sideways. The loading test waits for its Lottie animation before checking
 * views. The swipe tests lay rows out at fixed pixel sizes, then either call slideBy directly or
 * feed hand-built MotionEvents through OnSwipeItemTouchListener, which opens and shuts rows inside
 * a RecyclerView.
 */
package com.obrinex.common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.global_common_tools.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingAndSwipeTest {

    @Test
    public void loadingDialogLoadsItsAnimationAndHidesAnEmptyTip() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        // An empty tip is expected to hide the tip view, which is checked after show.
        dialog.setTipText("");
        dialog.show();
        LottieAnimationView anim = dialog.findViewById(R.id.loading_anim);
        // The composition is parsed on Lottie's own thread, then handed to the main looper.
        for (int i = 0; i < 200 && anim.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(anim.getComposition());
        assertEquals(View.GONE, dialog.findViewById(R.id.com_load_txt).getVisibility());
        dialog.dismiss();
        // A second dismiss must not throw, and the dialog stays closed.
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void swipeRowKeepsItsMenuRightOfTheContentAndSlidesNoFurtherThanIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeItemLayout row = new SwipeItemLayout(activity);
        TextView content = new TextView(activity);
        TextView delete = new TextView(activity);
        delete.setText("Delete");
        row.addView(content);
        // Only the menu gets a fixed 120 px width; the asserts expect the content to span the
        // whole 400 px row and the menu to start at x = 400, just past the right edge.
        row.addView(delete, new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 80);

        assertEquals(400, content.getWidth());
        assertEquals(400, delete.getLeft());
        // The menu width is read back, not assumed. Sliding three widths clamps the scroll at
        // exactly one width and opens the row; sliding back five clamps it at zero and closes it.
        int menu = row.getMenuWidth();
        row.slideBy(menu * 3);
        assertEquals(menu, row.getScrollX());
        assertTrue(row.isOpen());
        row.slideBy(-menu * 5);
        assertEquals(0, row.getScrollX());
        assertFalse(row.isOpen());
    }

    @Test
    public void aTapOnAnotherRowReachesItAfterTheOpenRowWasSwipedShut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SwipeItemLayout row = new SwipeItemLayout(activity);
                row.addView(new TextView(activity));
                View menu = new View(activity);
                // Here the menu has only a minimum width, not fixed layout params as in the test
                // above.
                menu.setMinimumWidth(120);
                row.addView(menu);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Two rows 80 px high: the first covers y 0 to 80 and the second 80 to 160, so y =
                // 40 hits the first row and y = 120 the second.
                return 2;
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(list);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        // One listener instance handles every gesture below, so the final tap tests it after the
        // swipes.
        SwipeItemLayout.OnSwipeItemTouchListener swipe = new SwipeItemLayout.OnSwipeItemTouchListener(activity);
        SwipeItemLayout first = (SwipeItemLayout) list.findChildViewUnder(200, 40);

        // Swipe the first row open, then back shut.
        swipeRow(list, swipe, 40, 300, 100);
        assertTrue(first.isOpen());
        // Moving right, from x 100 back to 300, shuts the row; the leftward move before, 300 to
        // 100, opened it.
        swipeRow(list, swipe, 40, 100, 300);
        assertFalse(first.isOpen());

        // A tap on the second row is left to that row.
        assertFalse(swipe.onInterceptTouchEvent(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 120, 0)));
    }

    /**
     * A DOWN must not be intercepted, so the row underneath can still take a tap. The 200 px
     * sideways MOVE must be intercepted, and then it and the UP are passed to onTouchEvent, as
     * RecyclerView does once a listener intercepts.
     */
    private static void swipeRow(RecyclerView list, SwipeItemLayout.OnSwipeItemTouchListener swipe, float y, float fromX, float toX) {
        assertFalse(swipe.onInterceptTouchEvent(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0)));
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0);
        assertTrue(swipe.onInterceptTouchEvent(list, move));
        swipe.onTouchEvent(list, move);
        swipe.onTouchEvent(list, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
