package com.obrinex.robot.robot.module.guide.scene.view;

import com.obrinex.k750.module.guide.scene.view.GuideBounds;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneListener;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;

/**
 * Describe
 *  一个独立的场景
 */
public interface GuideScene<T extends View> {

    // 停止动画
    void stopAnimation();
    // 开始动画
    void startAnimation();
    // 获取是否有效
    boolean isEnabled();

    // 设置居中在父容器，在($gravity)的位置
    void setCenterGravity(int gravity);
    // 设置场景的位置（相对父容器）
    void setRegion(int x, int y, int width, int height);
    // 获取场景的id
    String getId();
    // 获取FrameLayout的布局参数
    FrameLayout.LayoutParams getLayoutParams();
    // 获取场景的视图
    T getView();
    // 设置场景的Id
    void setSceneId(String id);
    // 设置动画及动画监听
    void setAnimation(Animation animation, Animation.AnimationListener animationListener);
    // 能否点击
    void setEnabled(boolean enabled);
    // 更新点击事件，包括屏蔽与打开
    void updateClickListener();
    // 设置场景的布局参数
    void setLayoutParams(FrameLayout.LayoutParams layoutParams);
    // 设置位置
    void setPosition(int x, int y);
    // 场景的显示动画
    void setShowAnimation(Animation animation);
    // 获取场景的边界
    GuideBounds getRegion();
    // 设置管理者
    void setManager(SceneStep manager);
    // 设置监听器
    void setListener(SceneListener listener);
    // 生成一份分享的样本（view相同）
    GuideScene copy(SceneStep manager , boolean enable);
}
