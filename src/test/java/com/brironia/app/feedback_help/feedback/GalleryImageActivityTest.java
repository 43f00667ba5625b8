/*
 * Builds the picture viewer with three paths and index 1, then checks that the pager has one page
 * per path, opens on the second, and has inflated a fragment holding the image view.
 */
package com.brironia.app.feedback_help.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brironia.app.feedback_help.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The feedback form's picture viewer pages through every picture and opens at the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryImageActivityTest {

    @Test
    public void opensAtTheTappedPictureOfTheList() {
        LanguageManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class)
                .putExtra("index", 1)
                .putStringArrayListExtra("urlList", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        GalleryImageActivity activity = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The first fragment the pager attached must have inflated its layout, so its view holds
        // R.id.imageview.
        assertNotNull(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.imageview));
    }
}
