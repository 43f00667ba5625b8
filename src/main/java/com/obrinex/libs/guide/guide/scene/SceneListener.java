package com.obrinex.libs.guide.guide.scene;

import com.obrinex.libs.guide.guide.scene.view.SceneView;

/**
 * Callbacks a target view uses to move the guide on to another scene.
 */
public interface SceneListener {

    /**
     * 用于通知改变当前Scene
     */
    public void onNext(Scene nextScene);

    /**
     * 如果 onTargetClick 返回TRUE，则会通知 onNext 进入下一个 Scene。
     */
    public boolean onTargetClick(SceneView targetView);
}
