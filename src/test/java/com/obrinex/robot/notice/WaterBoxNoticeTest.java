/*
 * Builds a WaterBoxNotice2 inside a bare activity and adds two titled WaterBoxPage2 pages to it.
 * It checks that the second page added gets index 1 and that each page's view still shows its own
 * title after both are added.
 */
package com.obrinex.robot.notice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.notice.waterbox.WaterBoxNotice2;
import com.obrinex.robot.notice.waterbox.WaterBoxPage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The water box notice: each guide page joins it showing its own step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterBoxNoticeTest {
    @Test
    public void aPageJoiningTheNoticeShowsItsStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pages inflate AppCompat-styled views, so the activity is given an AppCompat theme
        // before anything is built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        WaterBoxNotice2 notice = new WaterBoxNotice2(activity, new FrameLayout(activity), null, 2);
        WaterBoxPage2 first = new WaterBoxPage2(activity, null);
        first.setTitle("Fill the water box");
        WaterBoxPage2 second = new WaterBoxPage2(activity, null);
        second.setTitle("Fit the mop");
        // Pages are indexed in the order they are added, so first gets 0 and second gets 1.
        notice.addItem(first);
        notice.addItem(second);

        assertEquals(1, second.getIndex());
        assertEquals("Fit the mop", ((TextView) second.getPageView().findViewById(R.id.tv_page_title)).getText().toString());
        // Checking the first title again shows that adding the second page did not overwrite the
        // first page's view.
        assertEquals("Fill the water box", ((TextView) first.getPageView().findViewById(R.id.tv_page_title)).getText().toString());
    }
}
