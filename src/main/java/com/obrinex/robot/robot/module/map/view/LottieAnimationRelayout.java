/*
 * Wraps a LottieAnimationView, built in code, that loops the sleep animation without end. The
 * animation is shown by adding it as this layout's only child and hidden by removing it, so the
 * child count serves as the shown flag; the other methods forward to the Lottie view.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.robot.AppResources;

public class LottieAnimationRelayout extends RelativeLayout {
    private LottieAnimationView lottieView;
    private LayoutParams layoutParams;

    public LottieAnimationRelayout(Context context) {
        this(context,null);
    }

    public LottieAnimationRelayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LottieAnimationRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lottieView = new LottieAnimationView(context);
        lottieView.setAnimation(AppResources.raw.sleep);
        lottieView.setRepeatCount(-1); // 无限循环
        // The same WRAP_CONTENT params are reused each time the view is added.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Starts playback before adding the view, and adds it only while there are no children, so
     * repeated calls never add it twice.
     */
    public void showAnimation() {
        if (this.getChildCount() == 0) {
            if (!isAnimating()) {
                playAnimation();
            }
            this.addView(lottieView, layoutParams);


        }
    }

    public boolean isAnimating() {
        return lottieView.isAnimating();
    }

    public void pauseAnimation() {
        lottieView.pauseAnimation();
    }

    public void playAnimation() {
        lottieView.playAnimation();
    }

    /**
     * Removes the view without stopping playback; pause or cancel it separately.
     */
    public void hideAnimation() {
        if (this.getChildCount() != 0) {
            this.removeView(lottieView);
        }
    }

    public void cancelAnimation() {
        lottieView.cancelAnimation();
    }

    public float getProgress() {
        return lottieView.getProgress();
    }

    public void setProgress(float progress) {
        lottieView.setProgress(progress);
    }
}
