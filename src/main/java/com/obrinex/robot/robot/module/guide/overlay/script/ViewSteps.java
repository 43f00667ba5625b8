/*
 * Scene step used as the shared, mutable scene set of ScriptGuide, adding scene ids and positional
 * insertion to the base list. Lookups return null when nothing matches, and insertions that cannot
 * find their place append instead.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.robot.module.guide.overlay.scene.SceneListener;
import com.obrinex.robot.robot.module.guide.overlay.scene.SceneStep;
import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

public class ViewSteps extends SceneStep {

    /**
     * Builds an ImageSnapshotScene through addSceneWithListener, appends it, then tags it with
     * sceneId.
     */
    public GuideScene createNamedScene(Activity activity, View view, String sceneId, boolean useMask,
                                                    SceneListener sceneListener) {
        GuideScene scene = addSceneWithListener(activity, view, useMask, sceneListener);
        scene.setSceneId(sceneId);
        return scene;
    }

    public void addNamedScene(GuideScene scene, String sceneId, SceneListener sceneListener) {
        scene.setSceneId(sceneId);
        super.addExistingScene(scene, sceneListener);
    }

    /**
     * Only empties the list; animations are not stopped here, so ScriptGuide stops them before
     * calling this.
     */
    public void clearScenes() {
        scenes.clear();
    }

    public GuideScene getSceneAt(int position) {
        if (position < 0 || position >= scenes.size()) {
            return null;
        }
        return scenes.get(position);
    }

    /**
     * Returns the first scene whose id equals sceneId, or null for an empty or null id.
     */
    public GuideScene findSceneById(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) return null;
        for (GuideScene guideScene : scenes) {
            if (sceneId.equals(guideScene.getId())) {
                return guideScene;
            }
        }
        return null;
    }

    public void insertScene(GuideScene safeScene, int position, SceneListener sceneListener) {
        if (safeScene == null) return;
        safeScene.setListener(sceneListener);
        // Positions 0 to size-1 insert before the scene at that index and anything else appends;
        // with three scenes, position 1 lands between the first and second, while 3 or -1 goes
        // last.
        if (position >= 0 && position < scenes.size()) {
            scenes.add(position, safeScene);
        } else {
            scenes.add(safeScene);
        }
    }

    public void insertSceneBefore(GuideScene safeScene, String sceneId, SceneListener sceneListener) {
        if (safeScene == null) return;
        safeScene.setListener(sceneListener);
        if (TextUtils.isEmpty(sceneId)) {
            scenes.add(safeScene);
            return;
        }
        // Inserts before the first scene with a matching id; no match appends.
        for (int i = 0; i < scenes.size(); i++) {
            GuideScene scene = scenes.get(i);
            if (sceneId.equals(scene.getId())) {
                scenes.add(i, safeScene);
                return;
            }
        }
        scenes.add(safeScene);
    }

    public void removeScene(GuideScene scene) {
        // Stops the animation even when the scene is not in this set.
        scene.stopAnimation();
        if (scenes.contains(scene)) {
            scenes.remove(scene);
        }
    }

}
