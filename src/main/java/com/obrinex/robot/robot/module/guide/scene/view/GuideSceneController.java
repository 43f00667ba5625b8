/*
 * Places one guide scene relative to another target scene, by centering on an axis or by a dp gap
 * on one side, and then applies the resulting layout params.
 */
package com.obrinex.robot.robot.module.guide.scene.view;

public interface GuideSceneController {
    // 相对View水平居中
    void centerHorizontallyOn(GuideScene targetView);
    // 相对View垂直居中
    void centerVerticallyOn(GuideScene targetView);
    // 在TargetView的上（或者下，通过isAbove来设置）
    void placeVertically(int paddingDp, boolean isAbove, GuideScene targetView);
    // 在TargetView的左（或者右，通过isLeft来设置）
    void placeHorizontally(int paddingDp, boolean isLeft, GuideScene targetView);
    // 布局参数
    void applyLayoutParams();
}
