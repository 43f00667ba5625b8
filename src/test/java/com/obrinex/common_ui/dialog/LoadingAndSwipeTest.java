package com.obrinex.common_ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        row.addView(delete, new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 80);

        assertEquals(400, content.getWidth());
        assertEquals(400, delete.getLeft());
        int menu = row.getMenuWidth();
        row.slideBy(menu * 3);
        assertEquals(menu, row.getScrollX());
        assertTrue(row.isOpen());
        row.slideBy(-menu * 5);
        assertEquals(0, row.getScrollX());
        assertFalse(row.isOpen());
    }
}
