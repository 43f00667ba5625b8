package com.obrinex.u2.module.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout.LayoutParams;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.u2.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.scene.view.GuideBounds;

/**
 * Guide view's interface that make generic view become GuideView.
 *
 */
public interface GuideView<T extends View> {
    /**
     * Cancel current animation.
     */
    void cancelAnimation();

    /** 播放动画 */
    void startAnimation4();

    /**
     * Return if this view is enabled.
     */
    boolean isEnabled();

    /**
     * Center the view in the frame by the given gravity.
     *
     * @param gravity {@link android.view.Gravity#CENTER_HORIZONTAL}, {@link android.view.Gravity#CENTER_VERTICAL}, {@link android.view.Gravity#CENTER}
     */
    void setGravity(int gravity);

    /**
     * Set the region where the view is.
     *
     * @param left   Specify the left of the view
     * @param top    Specify the top of the view
     * @param width  Specify the width of the view
     * @param height Specify the height of the view
     */
    void setRegion(int left, int top, int width, int height);

    /**
     * Return this view's id.
     */
    String getId();

    /**
     * Return this view's current layout params.
     */
    LayoutParams getLayoutParams();

    /**
     * Return the real view who is embedded.
     */
    T getView();

    /**
     * Set this view's id.
     *
     * @param id the id to be set.
     */
    void setId(String id);

    /**
     * Set the animation and its listener.
     *
     * @param animation the animation will run on the view
     * @param listener  animation listener
     */
    void setAnimation(Animation animation, Animation.AnimationListener listener);

    /**
     * Set whether this view is enabled or not.
     *
     * @param enabled true allows this view to handle clicks
     */
    void setEnabled(boolean enabled);

    /**
     * Attach click listener for this view.
     */
    void attachClickListener();

    /**
     * Set layout params for this view.
     *
     * @param layoutParams the layout params to be displayed
     */
    void setLayoutParams(LayoutParams layoutParams);

    /**
     * Set this view's position in the container.
     *
     * @param left the {@link LayoutParams#leftMargin} to be set
     * @param top  the {@link LayoutParams#topMargin} to be set
     */
    void setPosition(int left, int top);

    /**
     * Set animation without listener.
     *
     * @param animation animation to be attached to this view
     */
    void setAnimationNoListener(Animation animation);

    /**
     * Return the region.
     */
    GuideBounds getRegion();

    /**
     * Set a guide listener for this view.
     *
     * @param stepListener listener
     */
    void setStepListener(SceneListener stepListener);

    /**
     * Set parent guide scene.
     *
     * @param scene guide scene
     */
    void setScene(GuideScene scene);

    /**
     * Copy this view and allows new guide view to reset {@link GuideView#setEnabled(boolean)}.
     *
     * @param enabled       set copied view to be enabled or not
     */
    GuideView copy(GuideScene scene, boolean enabled);

}
