/*
 * Wraps one Lottie animation view, loaded from a raw resource and set to loop endlessly, in a
 * RelativeLayout that attaches or detaches it on demand. showAnimation and hideAnimation add and
 * remove the child. The play, pause, cancel and progress calls act on the inner view directly,
 * whether or not it is attached.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimationRelayout extends RelativeLayout {

    private LottieAnimationView animationView;

    /**
     * Wrap-content params, reused each time the view is attached again.
     */
    private LayoutParams layoutParams;

    public LottieAnimationRelayout(Context context, int rawId) {
        this(context, null, rawId);
    }

    public LottieAnimationRelayout(Context context, AttributeSet attrs, int rawId) {
        this(context, attrs, 0, rawId);
    }

    public LottieAnimationRelayout(Context context, AttributeSet attrs, int defStyleAttr, int rawId) {
        super(context, attrs, defStyleAttr);
        animationView = new LottieAnimationView(context);
        animationView.setAnimation(rawId);
        animationView.setRepeatCount(-1);// 无限循环
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//此处指定LayoutParams
    }

    public void showAnimation() {
        // The inner view is the only child ever added, so an empty layout means it is detached;
        // this check keeps it from being added twice.
        if (getChildCount() == 0) {
            addView(animationView, layoutParams);
        }
    }

    public boolean isAnimating() {
        return animationView.isAnimating();
    }

    public void playAnimation() {
        animationView.playAnimation();
    }

    public void pauseAnimation(){
        animationView.pauseAnimation();
    }

    public void hideAnimation() {
        if (getChildCount() != 0) {
            removeView(animationView);
        }
    }

    public void cancelAnimation() {
        animationView.cancelAnimation();
    }

    public float getProgress() {
        return animationView.getProgress();
    }

    public void setProgress(float progress) {
        animationView.setProgress(progress);
    }
}
