/*
 * Wraps one looping Lottie animation, loaded from the resource id given to the constructor, in a
 * relative layout that can add or remove it. The view is built once and kept, attachAnimation or
 * prepare put it in the layout, and playback and progress calls reach it even while detached.
 */
package com.obrinex.basic_map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

public class LottieAnimationRelayout extends RelativeLayout {
  private LottieAnimationView animationView;
  private RelativeLayout.LayoutParams layoutParams;

  public LottieAnimationRelayout(Context context, int lottie) {
    this(context, null, lottie);
  }

  public LottieAnimationRelayout(Context context, AttributeSet attrs, int lottie) {
    this(context, attrs, 0, lottie);
  }

  public LottieAnimationRelayout(Context context, AttributeSet attrs, int defStyle, int lottie) {
    super(context, attrs, defStyle);
    animationView = new LottieAnimationView(context);
    animationView.setAnimation(lottie);
    // 无限循环
    animationView.setRepeatCount(-1);
    // These parameters are reused on every attach.
    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  public void attachAnimation() {
    // Checks for any child, not just the animation, so repeated calls never add it twice.
    if (getChildCount() == 0) {
      this.addView(animationView, layoutParams);
    }
  }

  public void prepare() {
    attachAnimation();
  }

  public boolean isAnimationRunning() {
    return animationView.isAnimating();
  }

  public boolean isAnimating() {
    return isAnimationRunning();
  }

  public void playAnimation() {
    animationView.playAnimation();
  }

  public void pauseAnimation() {
    animationView.pauseAnimation();
  }

  public void detachAnimation() {
    if (getChildCount() != 0) {
      this.removeView(animationView);
    }
  }

  public void cancelAnimation() {
    animationView.cancelAnimation();
  }

  public float getProgress() {
    return animationView.getProgress();
  }

  /**
   * Lottie progress runs from 0 to 1.
   */
  public void setProgress(float progress) {
    animationView.setProgress(progress);
  }
}
