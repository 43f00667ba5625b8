/*
 * Contract for one element of a guide scene. An item exposes its view, its region and FrameLayout
 * params, an id, animation control, an enabled flag and a click callback, and it can be copied
 * into another scene.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.SceneCallback;

public interface SceneItem<T extends View> {

    /**
     * Builds an item for another parent scene with the given enabled state.
     */
    SceneItem copy(Scene parent, boolean enabled);

    void startAnimation();

    void clearAnimation();

    boolean isEnabled();

    void setPosition(int x, int y);

    void bindClick();

    String getId();

    FrameLayout.LayoutParams getLayoutParams();

    T getView();

    void setId(String id);

    void setAnimationWithListener(Animation animation, Animation.AnimationListener listener);

    void setEnabled(boolean enabled);

    void setLayoutParams(FrameLayout.LayoutParams params);

    void setCenterInFrame(int gravity);

    void setRegion(int x, int y, int width, int height);

    void setAnimation(Animation anim);

    SceneRect getRegion();

    void setParentScene(Scene parent);

    void setSceneClickListener(SceneCallback listener);
}
