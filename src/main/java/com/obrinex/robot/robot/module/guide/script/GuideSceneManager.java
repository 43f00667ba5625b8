/*
 * Extends Scene with id-based lookup and ordered insertion over the inherited views list. Items
 * get an id or a click callback as they enter the list. An insert with an out-of-range index or an
 * unknown id appends the item to the end.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.SceneCallback;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

public class GuideSceneManager extends Scene {

    public SceneItem createScene(Activity context, View clickedView, String sceneId, boolean allowClickHomeScene,
                                 SceneCallback callback) {
        SceneItem view = addViewScene(context, clickedView, allowClickHomeScene, callback);
        view.setId(sceneId);
        return view;
    }

    public void addScene(SceneItem sceneView, String sceneId,
                         SceneCallback callback) {
        sceneView.setId(sceneId);
        addScene(sceneView, callback);
    }

    public void clear() {
        // Only empties the list; callers stop animations first.
        views.clear();
    }

    public SceneItem getSceneAt(int index) {
        if (index < 0 || index >= views.size()) {
            return null;
        }
        return views.get(index);
    }

    public SceneItem findSceneById(String sceneId){
        // A null or empty id returns null; otherwise the first item with that id wins.
        if (TextUtils.isEmpty(sceneId)) {
            return null;
        }
        SceneItem result = null;
        for (SceneItem sceneItem : views) {
            if (sceneId.equals(sceneItem.getId())) {
                result = sceneItem;
                break;
            }
        }
        return result;
    }

    public void insertScene(SceneItem sceneItem, int index,  SceneCallback callback) {
        if (sceneItem != null) {
            sceneItem.setSceneClickListener(callback);
            // Any index outside 0 to size - 1 appends: with three items, index 3 or -1 appends,
            // while index 1 shifts the later items right.
            if (index < 0 || index >= views.size()) {
                views.add(sceneItem);
            } else {
                views.add(index, sceneItem);
            }
        }
    }

    public void insertSceneBefore(SceneItem sceneItem, String sceneId, SceneCallback callback) {
        if (sceneItem != null) {
            sceneItem.setSceneClickListener(callback);
            if (TextUtils.isEmpty(sceneId)) {
                views.add(sceneItem);
            } else {
                // Inserts just before the first match; with no match the item is appended.
                for (int i = 0; i < views.size(); i++) {
                    SceneItem view = views.get(i);
                    if (sceneId.equals(view.getId())) {
                        views.add(i, sceneItem);
                        return;
                    }
                }
                views.add(sceneItem);
            }
        }
    }

    public void removeScene(SceneItem sceneView) {
        // Expects a non-null item; its animation is cleared even when it is not in the list.
        sceneView.clearAnimation();
        if (views.contains(sceneView)) {
			views.remove(sceneView);
		}
	}
}
