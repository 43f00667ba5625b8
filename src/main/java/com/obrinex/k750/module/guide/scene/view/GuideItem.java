/*
 * Contract for one overlay guide item. Each item holds a view, a region with matching FrameLayout
 * params, an enabled flag, an id, an optional animation, and a callback and target group. Clicks
 * and animation ends report the target group finished through that callback. A caller sets the
 * region or params before centring with setGravity, and sets the callback before bindClick.
 */
package com.obrinex.k750.module.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.guide.scene.SceneGroup;

public interface GuideItem<T extends View> {

    /**
     * 停止动画，参考startAnimation
     */
    void stopAnimation();

    /**
     * Plays the animation stored by setAnimation or setAnimationNoListener.
     */
    void startAnimation();

    /**
     * 场景是否有效
     */
    boolean isEnabled();

    /**
     * 在屏幕中居中，只支持CENTER_HORIZONTAL、CENTER_VERTICAL和CENTER
     */
    void setGravity(int gravity);

    /**
     * 设置场景的显示区域
     */
    void setRegion(int x, int y, int width, int height);

    /**
     * 获取ID
     * @return 场景ID
     */
    String getId();

    /**
     * 获取布局参数
     * @return layoutParams
     * @see BaseGuideItem#layoutParams
     */
    FrameLayout.LayoutParams getLayoutParams();
    
    /**
     * 获取所持有的UI对象
     * @return UI对象
     */
    T getView();

    /**
     * 赋值场景ID
     */
    void setId(String id);

    /**
     * 设置动画，动画结束后完成当前场景
     */
    void setAnimation(Animation anim, Animation.AnimationListener listener);

    /**
     * 设置场景的有效性
     */
    void setEnabled(boolean enabled);

    /**
     * 当回调支持时绑定点击事件
     */
    void bindClick();

    /**
     * 直接赋值布局参数
     */
    void setLayoutParams(FrameLayout.LayoutParams params);

    /**
     * 设置场景的位置，宽高不变
     */
    void setPosition(int x, int y);

    /**
     * 设置动画，不监听动画结束
     */
    void setAnimationNoListener(Animation anim);

    /**
     * 获取场景区域
     */
    SceneBounds getRegion();
    
    /**
     * 设置场景回调，用于点击拦截和场景完成
     */
    void setCallback(SceneCallback callback);

    /**
     * 复制一个场景
     */
    GuideItem copy(SceneGroup target, boolean pressEnabled);
    /**
     * 设置当前结束的目标场景组
     */
    void setTarget(SceneGroup target);
}
