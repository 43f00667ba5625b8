/*
 * Shows Lottie animations as the pull-to-refresh indicator on top of the LoadingLayoutV2 base. The
 * compositions are read from assets while the view is being built. During a pull, a one-shot pull
 * clip is jumped to the pull scale and then handed over to a looping clip. Refreshing switches to
 * a looping refresh clip, and reset cancels whatever is running.
 */
package com.handmark.pulltorefresh.library.internal;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieComposition;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AnimateLoadingLayout extends LoadingLayoutV2 {

    public static final String REFRESH_JSON = "refresh.json";
    public static final String COMPLETE_JSON = "complete.json";
    public static final String PULL_JSON = "pull.json";
    public static final String PULL_TO_REFRESH_JSON = "pull_to_refresh.json";
    LottieComposition refreshAnimation;
    LottieComposition completeAnimation;
    LottieComposition pullAnimation;
    LottieComposition pullToRefreshAnimation;

    public AnimateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        loadAnimations();
    }

    private void loadAnimations() {
        // fromFileSync reads and parses each asset on the calling thread, so constructing this
        // layout blocks until all four files are loaded.
        refreshAnimation = LottieComposition.Factory.fromFileSync(getContext(), REFRESH_JSON);
        completeAnimation = LottieComposition.Factory.fromFileSync(getContext(), COMPLETE_JSON);
        pullAnimation = LottieComposition.Factory.fromFileSync(getContext(), PULL_JSON);
        pullToRefreshAnimation = LottieComposition.Factory.fromFileSync(getContext(), PULL_TO_REFRESH_JSON);
    }

    @Override
    protected int getDefaultDrawableResId() {
        // 0 is never a valid resource id, so no default image resource is supplied.
        return 0;
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        // Pull events arrive repeatedly during a drag. While any clip is playing they are ignored,
        // so the pull chain is set up once and not restarted on every move.
        if (lottieView.isAnimating()) {
            return;
        }
        lottieView.setComposition(pullAnimation);
        lottieView.loop(false);
        // once the pull animation ends, switch to the looping pull-to-refresh animation
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            // Set by a cancel, such as the one in resetImpl, so the end callback that follows does
            // not start the looping clip after a reset.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed first, so one pass leaves no listener behind; otherwise each later pull
                // would stack another listener.
                lottieView.removeAnimatorListener(this);
                if (cancelled) {
                    return;
                }
                lottieView.setComposition(pullToRefreshAnimation);
                lottieView.loop(true);
                lottieView.playAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieView.playAnimation();
        // Lottie progress is a fraction of the clip, so a scale of 0.5 jumps the pull clip to its
        // midpoint.
        lottieView.setProgress(scaleOfLayout);
    }

    @Override
    protected void refreshingImpl() {
        lottieView.setComposition(refreshAnimation);
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    @Override
    protected void resetImpl() {
        lottieView.cancelAnimation();
    }

    @Override
    protected void pullToRefreshImpl() {

    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }
}
