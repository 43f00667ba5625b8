package com.obrinex.libs.guide.guide.scene.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.base.SceneListener;

/**
 * <p>Guide项目的实体视图接口</p>
 */
public interface GuideView<T extends View> {

    /**
     * 在屏幕中居中, 需先设置布局属性和区域
     *
     * @param gravity 支持CENTER_HORIZONTAL, CENTER_VERTICAL, CENTER
     */
    void setCenterGravity(int gravity);

    /**
     * 清理动画
     */
    void clearAnimation();

    /**
     * 设置动画的同时设置监听者
     */
    void setAnimationWithListener(Animation animation, Animation.AnimationListener animationListener);

    /**
     * <p>获取该元素的定位信息</p>
     */
    SceneBounds getRegion();

    /**
     * <p>获取该元素</p>
     */
    T getView();

    /**
     * Set the id of guide.
     *
     * @param id - The id set to
     */
    void setId(String id);

    /**
     * Get the id of guide.
     */
    String getId();

    /**
     * 是否可用，可用状态下响应点击事件
     */
    boolean isEnabled();

    /**
     * 设置是否可用
     */
    void setEnabled(boolean enabled);

    /**
     * 根据点击回调更新视图的点击事件
     */
    void updateClickListener();

    /**
     * 启动动画
     */
    void startAnimation();

    /**
     * 设置绑定的点击事件
     */
    void setClickCallback(SceneListener callback);

    /**
     * 设置区域
     */
    void setRegion(int x, int y, int width, int height);

    /**
     * 通过复制属性实现相同效果
     */
    GuideView copyWith(Scene scene, boolean enabled);

    /**
     * 获得该对象的布局属性
     */
    FrameLayout.LayoutParams getLayoutParams();

    /**
     * 设置布局属性
     */
    void setLayoutParams(FrameLayout.LayoutParams params);

    /**
     * 设置左上角定位点
     */
    void setPosition(int x, int y);

    /**
     * 设置动画效果
     */
    void setAnimation(Animation animation);

    /**
     * 设置管理对象
     */
    void setScene(Scene scene);
}
