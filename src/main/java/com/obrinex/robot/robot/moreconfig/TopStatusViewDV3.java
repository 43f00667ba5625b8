/*
 * Replaces two status bar animations of `TopStatusView`. `resetStatusContentHeight` collapses
 * `statusContentLayout` from status bar plus battery bar height down to the battery bar height,
 * with or without animation. `showStatusBarWithAnim` expands it while fading in the mock status
 * bar and sliding it into place. Both methods share inherited state: `statusViewType` (close or
 * expansion), `statusAnimator`, the stored bar heights and `statusBarChangeListener`. The listener
 * receives (1, -1) after expanding, (-1, 1) when a collapse starts and (-1, -1) when it ends.
 */
package com.obrinex.robot.robot.moreconfig;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.view.TopStatusView;

public class TopStatusViewDV3 extends TopStatusView {
    private static final String TAG = TopStatusViewDV3.class.getSimpleName();

    public TopStatusViewDV3(Context context) {
        super(context);
    }

    public TopStatusViewDV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStatusViewDV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void resetStatusContentHeight(boolean anim) {
        Logger.log(TAG, "=== top resetStatusContentHeight");
        // When the mock status bar is not visible, nothing changes, including `statusViewType`.
        if (mockStatusBar.getVisibility() == View.VISIBLE) {
            final int contentHeight = batteryBar.getMeasuredHeight();
            // A running show animation is cancelled before the new height is applied, so the two
            // height updates do not overwrite each other.
            if (statusAnimator != null) {
                statusAnimator.cancel();
                statusAnimator = null;
            }
            // Without animation, the height snaps straight to the battery bar height and the state
            // becomes closed. The listener is not notified and the mock bar's visibility is left
            // as it is.
            if (!anim) {
                Logger.log(TAG, "=== top reset no anim");
                statusViewType = StatusViewType.close;
                ViewGroup.LayoutParams layoutParams = statusContentLayout.getLayoutParams();
                layoutParams.height = contentHeight;
                statusContentLayout.requestLayout();
                return;
            }

            // Example: a 60 px status bar over a 40 px battery bar animates the content height
            // from 100 down to 40.
            float contentStartHeight = mockStatusBar.getMeasuredHeight() + contentHeight;
            float contentEndHeight = contentHeight;

            ValueAnimator contentHeightAnimator = ValueAnimator.ofFloat(contentStartHeight, contentEndHeight);
            // A zero duration falls back to 90 ms. The fallback is written to the field, so later
            // collapses also use it.
            if (backAnimTime == 0) {
                backAnimTime = 90;
            }
            contentHeightAnimator.setDuration(backAnimTime);
            contentHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated float height is rounded to whole pixels before being applied.
                    int curContentHeight = Math.round((float) valueAnimator.getAnimatedValue());

                    ViewGroup.LayoutParams layoutParam = statusContentLayout.getLayoutParams();
                    layoutParam.height = curContentHeight;
                    statusContentLayout.requestLayout();
                }
            });

            contentHeightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (statusBarChangeListener != null)
                        statusBarChangeListener.onStatusBarChanged(-1, 1);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    statusContentLayout.requestLayout();
                    // The state becomes closed only when the collapse ends. Until then it stays
                    // expansion, so a `showStatusBarWithAnim` call during the collapse returns
                    // early.
                    statusViewType = StatusViewType.close;
                    if (statusBarChangeListener != null)
                        statusBarChangeListener.onStatusBarChanged(-1, -1);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            contentHeightAnimator.start();
        }
    }

    @Override
    public void showStatusBarWithAnim(int duration) {

        Logger.log(TAG, "=== top showStatusBarWithAnim");
        // Repeated calls while already expanded do nothing, so the animation is not restarted.
        if (statusViewType == StatusViewType.expansion)
            return;

        // The state is set before animating because the height updates below run only while it is
        // expansion. A collapse sets it to closed, which stops those updates.
        statusViewType = StatusViewType.expansion;
        final int contentHeight = batteryBar.getMeasuredHeight();

        mockStatusBar.setVisibility(View.VISIBLE);

        // A height stored by an earlier call is reused, so the height animation has a real bar
        // height before the posted measurement runs.
        if (savedStatusBarHeight != 0) {
            statusBarHeight = savedStatusBarHeight;
        }
        // The measured height is read after layout, in a posted runnable, and stored for later
        // calls. That runnable runs after this method, so the height animator below reads the
        // bar height on each update, falling back to the measured height while none is stored.
        mockStatusBar.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarHeight == 0)
                    statusBarHeight = mockStatusBar.getMeasuredHeight();
                if (statusBarHeight != 0) {
                    savedStatusBarHeight = statusBarHeight;
                }
                System.out.println("statusBarHeight post =" + statusBarHeight);
            }
        });
        statusContentLayout.requestLayout();

        System.out.println("=== statusBarHeight=" + statusBarHeight);
        float startAlpha = 0.1f;
        float endAlpha = 1;

        statusAnimator = new AnimatorSet();

        // This animator changes the mock bar's alpha from 0.1 to 1 with deceleration, despite its
        // name.
        ObjectAnimator contentHeightAnimator = ObjectAnimator.ofFloat(mockStatusBar, "alpha", startAlpha, endAlpha);
        contentHeightAnimator.setDuration(duration);
        contentHeightAnimator.setInterpolator(new DecelerateInterpolator());
        contentHeightAnimator.setRepeatCount(0);

        contentHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }

        });

        // The mock bar slides down from minus the battery bar height to its resting position.
        ObjectAnimator ta = ObjectAnimator.ofFloat(mockStatusBar, "translationY", -contentHeight, 0);
        ta.setDuration(duration);
        ta.setRepeatCount(0);
        ta.setInterpolator(new DecelerateInterpolator());

        ta.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        final ValueAnimator heightAnimator = ValueAnimator.ofFloat(contentHeight, contentHeight + statusBarHeight);
        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (statusViewType != StatusViewType.expansion)
                    return;
                float barHeight = statusBarHeight != 0 ? statusBarHeight : mockStatusBar.getMeasuredHeight();
                // The applied height uses the animated fraction, not the animated value. Example:
                // battery bar 40, bar height 60, fraction 0.5 gives a height of 70.
                int fHeight = Math.round(contentHeight + animation.getAnimatedFraction() * barHeight);
                ViewGroup.LayoutParams layoutParams = statusContentLayout.getLayoutParams();
                layoutParams.height = fHeight;
                statusContentLayout.requestLayout();
            }
        });

        // Alpha, slide and height all run together for the same duration.
        statusAnimator.playTogether(heightAnimator, contentHeightAnimator, ta);
        statusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.log(TAG, "=== top show onAnimationEnd");

                if (statusBarChangeListener != null)
                    statusBarChangeListener.onStatusBarChanged(1, -1);
                // Clearing the animator reference once done means a later collapse has nothing to
                // cancel.
                statusAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        statusAnimator.start();
        Logger.log(TAG, "=== top show status bar start");
    }

}
