/*
 * Changes how TopStatusView's bar expands and closes, reusing its views, fields and listener.
 * Expansion marks the state as expansion when it starts rather than when it ends, so a repeat call
 * during the animation returns at once. The show set's end handler only notifies (1,-1) and clears
 * statusAnimator. Closing leaves the stat lines as they are, and showing never touches their
 * visibility, since this class does not set it. Both methods drop statusAnimator once it is
 * cancelled or finished, so a later reset finds nothing to cancel.
 */
package com.obrinex.u2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.obrinex.log_system.logging.Logger;

/**
 * 顶部状态栏
 */
public class TopStatusViewDV3 extends TopStatusView {
    private static final String TAG = TopStatusViewDV3.class.getSimpleName();

    /**
     * Each constructor defers to TopStatusView, whose three-argument constructor inflates the
     * layout and finds the views.
     */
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
    public void resetStatusContentHeight(boolean force) {
        Logger.log(TAG, "=== top resetStatusContentHeight");
        if (mockStatusBar.getVisibility() == View.VISIBLE) {
            final int batteryBarHeight = batteryBar.getMeasuredHeight();
            if (null != statusAnimator) {
                statusAnimator.cancel();
                // Nulled after cancelling. Cancelling still runs the show set's end handler, which
                // notifies (1,-1) and also clears the field.
                statusAnimator = null;
            }
            if (!force) {
                Logger.log(TAG, "=== top reset no anim");
                // This snap close skips invalidate and leaves statusLines untouched.
                statusViewType = StatusViewType.close;
                statusContentLayout.getLayoutParams().height = batteryBarHeight;
                statusContentLayout.requestLayout();
                return;
            }
            // Runs from expanded to closed height, e.g. a battery bar of 60 and statusBarHeight
            // 200 go from 260 down to 60. It lasts backAnimTime, or the 90 ms default stored
            // below.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(batteryBarHeight + statusBarHeight, batteryBarHeight);
            if (backAnimTime == 0) {
                backAnimTime = 90;
            }
            valueAnimator.setDuration(backAnimTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animStatusContentHeight = Math.round((Float) animation.getAnimatedValue());
                    statusContentLayout.getLayoutParams().height = animStatusContentHeight;
                    statusContentLayout.requestLayout();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (null != statusBarChangeListener) {
                        statusBarChangeListener.onStatusBarChanged(-1, 1);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    statusContentLayout.requestLayout();
                    // close is written only at the end. Because showing marks expansion up front,
                    // a show requested during this close is refused until the close finishes.
                    statusViewType = StatusViewType.close;
                    if (null != statusBarChangeListener) {
                        statusBarChangeListener.onStatusBarChanged(-1, -1);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();

        }
    }


    @Override
    public void showStatusBarWithAnim(int duration) {
        Logger.log(TAG, "=== top showStatusBarWithAnim");
        if (statusViewType == StatusViewType.expansion) return;
        // Set before anything else, so a second call while this one animates returns on the check
        // above. A reset sets close, which the content updater below checks.
        statusViewType = StatusViewType.expansion;
        final int batteryBarHeight = batteryBar.getMeasuredHeight();
        mockStatusBar.setVisibility(VISIBLE);
        if (savedStatusBarHeight != 0) {
            statusBarHeight = savedStatusBarHeight; //使用保存的高度给状态栏赋值
        }
        // Any height measured here reaches only the next show, because the ValueAnimator below
        // already holds the current value.
        mockStatusBar.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarHeight == 0) {
                    statusBarHeight = mockStatusBar.getMeasuredHeight();
                }
                if (statusBarHeight != 0) {
                    savedStatusBarHeight = statusBarHeight;
                }
                System.out.println("statusBarHeight post =" + statusBarHeight);
            }
        });
        statusContentLayout.requestLayout();
        System.out.println("=== statusBarHeight=" + statusBarHeight);


        statusAnimator = new AnimatorSet();

        ObjectAnimator textColorAnim = ObjectAnimator.ofFloat(mockStatusBar, "alpha", 0.1f, 1.0f);
        textColorAnim.setDuration(duration);
        textColorAnim.setInterpolator(new DecelerateInterpolator());
        textColorAnim.setRepeatCount(0);
        textColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        ObjectAnimator textPositionAnim = ObjectAnimator.ofFloat(mockStatusBar, "translationY", new float[]{-batteryBarHeight, 0.0f});
        textPositionAnim.setDuration(duration);
        textPositionAnim.setRepeatCount(0);
        textPositionAnim.setInterpolator(new DecelerateInterpolator());
        textPositionAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        ValueAnimator contentAnim = ValueAnimator.ofFloat(batteryBarHeight, batteryBarHeight + statusBarHeight);
        contentAnim.setDuration(duration);
        contentAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 收起后不再改变内容高度
                if (statusViewType == StatusViewType.expansion) {
                    int animStatusContentHeight = Math.round((Float) animation.getAnimatedValue());
                    statusContentLayout.getLayoutParams().height = animStatusContentHeight;
                    statusContentLayout.requestLayout();

                }
            }
        });

        statusAnimator.playTogether(contentAnim, textColorAnim, textPositionAnim);
        statusAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.log(TAG, "=== top show onAnimationEnd");
                if (null != statusBarChangeListener) {
                    statusBarChangeListener.onStatusBarChanged(1, -1);
                }
                // Cleared so a reset after the show finishes has nothing to cancel; the state
                // stays expansion from the start of the call.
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
