/*
 * Exercises BaseSwipeAdapter's open-state tracking with a three-row adapter whose rows are
 * SwipeLayouts built in code: a 120-pixel "Delete" view under a 400-pixel surface, both 60 high.
 * layOut measures and lays out a row at a fixed 400×60, so SwipeLayout has sizes to drag by
 * without a real layout pass. One test reuses one row view across positions to show open state
 * follows the position. The other opens two rows in turn and expects only the last to stay open.
 */
package com.daimajia.swipe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeAdapterTest {
    /**
     * getSwipeLayoutResourceId returns this id, so generateView must set the same id on the
     * SwipeLayout it returns.
     */
    private static final int SWIPE_ID = 0x7f0f0001;
    private Activity activity;
    private BaseSwipeAdapter adapter;
    /**
     * Always null; generated rows are never attached to a parent.
     */
    private final ViewGroup parent = null;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new BaseSwipeAdapter() {
            @Override
            public int getSwipeLayoutResourceId(int position) {
                return SWIPE_ID;
            }

            @Override
            public View generateView(int position, ViewGroup parent) {
                SwipeLayout row = new SwipeLayout(activity);
                row.setId(SWIPE_ID);
                TextView delete = new TextView(activity);
                delete.setText("Delete");
                // The delete view is added first, so it is the bottom child; the surface added
                // next sits at index 1, where the tests read its translation.
                row.addView(delete, new FrameLayout.LayoutParams(120, 60));
                row.addView(new TextView(activity), new FrameLayout.LayoutParams(400, 60));
                return row;
            }

            @Override
            public void fillValues(int position, View convertView) {
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
    }

    private SwipeLayout layOut(View row) {
        // requestLayout marks the row dirty, so measure and layout really run again when a reused
        // view is laid out a second time.
        row.requestLayout();
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 60);
        return (SwipeLayout) row;
    }

    @Test
    public void anOpenRowIsRememberedByPositionWhenItsViewIsReused() {
        SwipeLayout row = layOut(adapter.getView(0, null, parent));
        row.open(true);
        assertTrue(row.isOpen());
        // Opening moves the surface (child 1) to a negative translation, showing the delete view
        // beneath it.
        assertTrue(row.getChildAt(1).getTranslationX() < 0);

        // Binding position 1 onto the same view shows it closed, because the open state belongs to
        // position 0, not to the view.
        layOut(adapter.getView(1, row, parent));
        assertFalse(row.isOpen());
        // Rebinding position 0 brings its open state back.
        layOut(adapter.getView(0, row, parent));
        assertTrue(row.isOpen());
    }

    @Test
    public void inSingleModeOpeningARowClosesTheOther() {
        SwipeLayout first = layOut(adapter.getView(0, null, parent));
        SwipeLayout second = layOut(adapter.getView(1, null, parent));
        first.open(true);
        // Opening the second row closes the first, so at most one row is open.
        second.open(true);
        assertFalse(first.isOpen());
        assertTrue(second.isOpen());
        second.close(true);
        assertFalse(second.isOpen());
        // Closing puts the surface back at translation 0.
        assertTrue(second.getChildAt(1).getTranslationX() == 0);
    }
}
