/*
 * Contract every guide element meets: it exposes its view of type T with a region and FrameLayout
 * params, an optional animation, visibility, click binding to a scene listener, and cloneFor to
 * make a copy bound to another scene.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;

public interface GuideElement<T extends View> {
    void clearAnimation2();
    void startAnimation2();
    boolean isVisible();
    void centerIn(int gravity);
    void setRegion(int left, int top, int width, int height);
    String getId();
    FrameLayout.LayoutParams getLayoutParams();
    T getView();
    void setId(String id);
    void setAnimation(Animation animation, Animation.AnimationListener animationListener);
    void setVisible(boolean visible);
    void bindClick();
    void setLayoutParams(FrameLayout.LayoutParams layoutParams);
    void setPosition(int left, int top);
    void setAnimationOnly(Animation animation);
    GuideBounds getRegion();
    void setCallback(SceneListener sceneListener);
    /**
     * The implementations shown hand the clone the same view and layout objects.
     */
    GuideElement cloneFor(Scene scene, boolean visible);
    void setScene(Scene scene);
}
