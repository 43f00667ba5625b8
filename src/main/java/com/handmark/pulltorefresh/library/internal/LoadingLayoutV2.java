/*
 * Base for loading layouts that show a Lottie animation instead of the image. After LoadingLayout
 * has built the header, it hides the image and adds an animation view centred in the inner frame.
 * Subclasses drive lottieView; the base state calls still set the label.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A loading layout that shows a Lottie animation in place of the image.
 */
public abstract class LoadingLayoutV2 extends LoadingLayout {

    protected final LottieAnimationView lottieView;

    public LoadingLayoutV2(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
        // GONE frees the image's space for the animation view.
        headerImage.setVisibility(View.GONE);
        lottieView = new LottieAnimationView(context);
        // 40 dp in pixels. A density of 2.0 gives 80 px, and the int cast drops any fraction.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        innerLayout.addView(lottieView, lp);
    }
}
