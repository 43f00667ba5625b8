/*
 * Lets guide items report a finished scene and say whether they handled a view.
 */
package com.obrinex.robot.robot.module.guide.scene;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

/**
 * 用于在引导中和View结合的回调
 */
public interface SceneCallback {
    void onSceneDone(Scene s);

    boolean isViewHandled(SceneItem view);
}
