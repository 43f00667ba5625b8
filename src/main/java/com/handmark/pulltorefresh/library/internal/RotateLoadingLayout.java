/*
 * Turns the LoadingLayout's image in step with the pull and keeps it spinning while refreshing.
 * reset clears the spin and the angle.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * Turns the image with the pull, and keeps it turning while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Assigned after the base constructor, so it is null during the hooks called from there.
     */
    private final RotateAnimation spin;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
        // One full turn about the image's centre (pivots at half its width and height). It runs at
        // even speed, once every 1200 ms, and repeats until cleared.
        spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(1200);
        spin.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // The angle follows the pull: a scale of 0.5 gives 45 degrees and 2 gives 180.
        headerImage.setRotation(scaleOfLayout * 90f);
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        headerImage.startAnimation(spin);
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        // clearAnimation stops the endless spin, and setRotation(0) undoes the angle left by the
        // pull.
        headerImage.clearAnimation();
        headerImage.setRotation(0);
    }
}
