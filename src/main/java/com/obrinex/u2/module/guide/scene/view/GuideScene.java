/*
 * Contract for one element of a guide overlay. It covers a view of type T with a pixel region and
 * FrameLayout params, an optional animation and click handling through a SceneFilter. It also
 * carries a string id and the Scene step it belongs to; copy makes a scene bound to another step.
 */
package com.obrinex.u2.module.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.u2.guide.scene.SceneFilter;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

public interface GuideScene<T extends View> {
    void show();

    void hide();

    boolean isClickable();

    void setGravity(int gravity);

    void setBounds(int left, int top, int width, int height);

    String getId();

    void setId(String sceneId);

    void setAnimationWithListener(Animation anim, Animation.AnimationListener listener);

    void setClickable(boolean clickable);

    void attachClickListener();

    void setLayoutParams(FrameLayout.LayoutParams params);

    FrameLayout.LayoutParams getLayoutParams();

    void setPosition(int x, int y);

    void setAnimation(Animation anim);

    GuideBounds getRegion();

    T getView();

    void setClickHandler(SceneFilter sceneFilter);

    void setStep(Scene step);

    GuideScene copy(Scene step, boolean clickable);
}
