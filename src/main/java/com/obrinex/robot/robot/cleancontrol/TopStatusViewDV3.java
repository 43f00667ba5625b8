/*
 * Expands and collapses the top status area by animating the status bar's fade and slide together
 * with the container height. The show path marks the view as expanded, reuses the last known bar
 * height, and grows the container on top of statusHeightView's height. The reset path cancels any
 * show animation and shrinks the container back, either at once or over animDuration.
 * statusViewType and the two bar height fields are shared by both paths and the posted runnable.
 * statusListener hears each transition through onStatusChanged.
 */
package com.obrinex.robot.robot.cleancontrol;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.obrinex.robot.view.TopStatusView;

import logging.Logger;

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
    public void showStatusBarWithAnim(int duration) {
        Logger.log(TAG, "=== top showStatusBarWithAnim");
        // The type is set to expansion before any animation starts, so a second call made during
        // the show is also ignored.
        if (statusViewType == TopStatusView.StatusViewType.expansion) {
            return;
        }

        statusViewType = TopStatusView.StatusViewType.expansion;

        int oriHeight = statusHeightView.getMeasuredHeight();
        statusBarView.setVisibility(View.VISIBLE);

        // A height cached from an earlier show is reused, so the container can grow right away
        // instead of waiting for the post below to measure the bar.
        if(lastStatusBarHeight != 0){
            statusBarHeight = lastStatusBarHeight;
        }
        // This post runs after the method has built the animators below, so the height animator
        // reads the bar height on each update, falling back to the measured height while none is stored.
        statusBarView.post(new Runnable() {
            @Override
            public void run() {
                if(statusBarHeight == 0){
                    statusBarHeight = statusBarView.getMeasuredHeight();
                }
                if(statusBarHeight != 0) {
                    lastStatusBarHeight = statusBarHeight;
                }
                System.out.println("statusBarHeight post ="+statusBarHeight);
            }
        });

        statusContainer.requestLayout();

        System.out.println("=== statusBarHeight="+statusBarHeight);

        statusAnimator = new AnimatorSet();

        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(statusBarView, "alpha",
                new float[]{0.1F, 1.0F});
        animatorTrans.setDuration((long) duration);
        animatorTrans.setInterpolator(new DecelerateInterpolator());
        animatorTrans.setRepeatCount(0);
        animatorTrans.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });

        ObjectAnimator animatorSlide = ObjectAnimator.ofFloat(statusBarView, "translationY",
                new float[]{(float) -oriHeight, 0.0F});
        animatorSlide.setDuration((long) duration);
        animatorSlide.setRepeatCount(0);
        animatorSlide.setInterpolator(new DecelerateInterpolator());
        animatorSlide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

            }

        });

        // The listener ignores these values and uses the animated fraction times the bar height
        // instead. With oriHeight 100 and statusBarHeight 0 at start but 60 once the post has run,
        // the container is 100 + 0.5 × 60 = 130 halfway through.
        ValueAnimator animatorScale = ValueAnimator.ofFloat((float) oriHeight, (float) (oriHeight + statusBarHeight));
        animatorScale.setDuration((long) duration);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Growth stops as soon as a reset has set the type to close, so a late frame
                // cannot undo a collapse.
                if (statusViewType == TopStatusView.StatusViewType.expansion) {
                    float barHeight = statusBarHeight != 0 ? statusBarHeight : statusBarView.getMeasuredHeight();
                    int value = Math.round(oriHeight + animation.getAnimatedFraction() * barHeight);
                    statusContainer.getLayoutParams().height = value;
                    statusContainer.requestLayout();
                }
            }
        });

        statusAnimator.playTogether(animatorScale, animatorTrans, animatorSlide);
        statusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.log(TAG, "=== top show onAnimationEnd");
                // Reports the expanded state as (1, -1) and clears statusAnimator, so a later
                // reset has nothing to cancel.
                if (statusListener != null) {
                    statusListener.onStatusChanged(1, -1);
                }
                statusAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        statusAnimator.start();
        Logger.log(TAG, "=== top show status bar start");
    }

    @Override
    public void resetStatusContentHeight(boolean withAnimator) {
        Logger.log(TAG, "=== top resetStatusContentHeight");
        // A hidden status bar means there is nothing to collapse. The bar itself stays visible
        // after a reset; only the container height returns to oriHeight.
        if(statusBarView.getVisibility() != View.VISIBLE){
            return;
        }
        final int oriHeight = statusHeightView.getMeasuredHeight();
        // Animator.cancel also delivers onAnimationEnd, so the show listener still reports (1, -1)
        // before the collapse begins.
        if(statusAnimator != null){
            statusAnimator.cancel();
            statusAnimator = null;
        }
        // Without animation the view closes at once and the listener is not called.
        if(!withAnimator){
            Logger.log(TAG, "=== top reset no anim");
            statusViewType = TopStatusView.StatusViewType.close;
            statusContainer.getLayoutParams().height = oriHeight;
            statusContainer.requestLayout();
            return;
        }
        // Shrinks from oriHeight plus the bar's measured height, not the cached statusBarHeight,
        // down to oriHeight. A zero animDuration is replaced by 90 ms and kept for later calls.
        ValueAnimator animatorScale = ValueAnimator
                .ofFloat((float) (oriHeight + statusBarView.getMeasuredHeight()), (float) (oriHeight));
        if (animDuration == 0) {
            animDuration = 90;
        }
        animatorScale.setDuration((long) animDuration);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Math.round((float) animation.getAnimatedValue());
                statusContainer.getLayoutParams().height = value;
                statusContainer.requestLayout();
            }
        });
        animatorScale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The listener gets (-1, 1) when the collapse starts and (-1, -1) when it ends.
                // statusViewType stays expansion until the end, so a show called meanwhile returns
                // early.
                if (statusListener != null) {
                    statusListener.onStatusChanged(-1, 1);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                statusContainer.requestLayout();
                statusViewType = TopStatusView.StatusViewType.close;
                if (statusListener != null) {
                    statusListener.onStatusChanged(-1, -1);
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) { }
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        animatorScale.start();
    }
}
