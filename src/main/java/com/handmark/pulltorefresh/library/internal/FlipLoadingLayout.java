/*
 * Drives a LoadingLayout's image as an arrow. It animates to 180 degrees in 150 ms when the state
 * calls say letting go would refresh, and animates back to 0 while still pulling. While refreshing
 * it hides the arrow in favour of the progress bar. The pull distance itself changes nothing here.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * An arrow that points along the pull and turns round once letting go would refresh; while
 * refreshing the progress bar shows instead.
 */
public class FlipLoadingLayout extends LoadingLayout {

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_flip;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefreshImpl() {
        headerImage.animate().rotation(0).setDuration(150);
    }

    @Override
    protected void refreshingImpl() {
        // Stops any animation on the image before hiding it, so the progress bar shows alone while
        // refreshing.
        headerImage.clearAnimation();
        headerImage.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseToRefreshImpl() {
        headerImage.animate().rotation(180).setDuration(150);
    }

    @Override
    protected void resetImpl() {
        // Jumps to 0 with no animation, so the next pull starts from an unturned arrow even if a
        // turn was under way.
        headerImage.setRotation(0);
        headerImage.setVisibility(View.VISIBLE);
    }
}
