/*
 * Checks that a RoundBgView with no background set still paints white in the middle of its area.
 * The view is laid out at 200 by 200 pixels inside a FrameLayout, and the parent is drawn into an
 * ARGB bitmap. NATIVE graphics mode makes Robolectric rasterize for real, so getPixel reads the
 * painted colour.
 */
package com.obrinex.k750.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rounded card layout, used without a background of its own, draws its white card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundBgViewTest {

    @Test
    public void theCardIsDrawnWhiteWithoutABackground() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        parent.addView(new RoundBgView(app), new FrameLayout.LayoutParams(200, 200));
        // Exact measure specs fix the parent at 200 by 200, and the child's layout params give it
        // the same size.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(picture));
        // The centre pixel (100, 100) is sampled because it lies well inside the card.
        assertEquals(Color.WHITE, picture.getPixel(100, 100));
    }
}
