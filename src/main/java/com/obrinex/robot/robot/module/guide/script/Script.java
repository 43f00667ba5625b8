/*
 * A guide step that is started against the shared scene manager, exposes its scenes and removes
 * them afterwards.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

public interface Script {

    void start(Activity activity, GuideSceneManager scene);
    SceneItem[] getScenes();
    void removeScenes(GuideSceneManager scene);
}
