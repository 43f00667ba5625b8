// Stand-in for the Banner widget (not served here): the page change animations.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    private Transformer() {
    }

    /** Pages slide, as a ViewPager moves them by itself. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
