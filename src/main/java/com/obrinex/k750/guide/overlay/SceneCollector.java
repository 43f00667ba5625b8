package com.obrinex.k750.guide.overlay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.k750.guide.scene.SceneCallback;
import com.obrinex.k750.guide.scene.SceneGroup;
import com.obrinex.k750.module.guide.scene.view.GuideItem;

/**
 * Root collector for the running step. Scenes can carry ids for lookup and for inserting at a
 * chosen place.
 */
public class SceneCollector extends SceneGroup {
    /**
    * Create a scene with id and callback
    * @param activity context
    * @param frame the view need to be rendered
    * @param id id of this scene
    * @param overlap passed to the created scene
    * @param callback callback of the scene
    * @return the scene
    */
    public GuideItem createNamedScene(Activity activity, View frame, String id, boolean overlap, SceneCallback callback) {
        GuideItem scene = createSceneWithListener(activity, frame, overlap, callback);
        // The scene is already in the list here; only its id is set afterwards.
        scene.setId(id);
        return scene;
    }

    /**
     * Add a scene
     * @param scene the created scene
     * @param id the id of this scene
     * @param callback callback of the scene
     */
    public void addNamedScene(GuideItem scene, String id, SceneCallback callback) {
        scene.setId(id);
        addScene(scene, callback);
    }

    public void clearScenes() {
        scenes.clear();
    }

    /**
     * An out-of-range position returns null rather than throwing.
     */
    public GuideItem getSceneAt(int position) {
        if (position < 0 || position >= scenes.size()) {
            return null;
        }
        return scenes.get(position);
    }

    /**
     * A null or empty id returns null. If ids repeat, the first match in list order wins.
     */
    public GuideItem findSceneById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (GuideItem scene : scenes) {
            if (id.equals(scene.getId())) {
                return scene;
            }
        }
        return null;
    }


    public void insertScene(GuideItem scene, int position, SceneCallback callback) {
        if (scene == null) {
            return;
        }
        scene.setCallback(callback);
        // Any out-of-range position, including -1 and size(), appends to the end.
        if (position < 0 || position >= scenes.size()) {
            scenes.add(scene);
        } else {
            scenes.add(position, scene);
        }
    }

    public void insertSceneBeforeId(GuideItem scene, String id, SceneCallback callback) {
        if (scene == null) {
            return;
        }
        scene.setCallback(callback);
        // An empty id appends to the end.
        if (TextUtils.isEmpty(id)) {
            scenes.add(scene);
            return;
        }
        int pos = -1;
        // Inserts before the first scene with this id, or appends when none match.
        for (int i = 0; i < scenes.size(); i++) {
            if (id.equals(scenes.get(i).getId())) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            scenes.add(pos, scene);
        } else {
            scenes.add(scene);
        }
    }

    public void removeScene(GuideItem scene) {
        // The animation stops even when the scene is not in the list. A null scene throws here.
        scene.stopAnimation();
        if (scenes.contains(scene)) {
            // Removes only the first occurrence if the scene was added twice.
            scenes.remove(scene);
        }
    }
}
