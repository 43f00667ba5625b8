/*
 * Adds id lookup, positional insertion and removal on top of GuideScene's views list.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.u2.module.guide.scene.SceneListener;
import com.obrinex.u2.module.guide.scene.view.GuideView;

public class GuideSceneManager extends GuideScene {

    /**
     * Registers the view through the inherited addView, then tags it so findSceneById and
     * insertSceneBefore can locate it.
     */
    public GuideView createScene(Activity activity, View view, String tag, boolean clickable, SceneListener listener) {
        GuideView scene = addView(activity, view, clickable, listener);
        scene.setId(tag);
        return scene;
    }

    public void addSceneWithId(GuideView view, String id,  SceneListener listener) {
        view.setId(id);
        attachView(view, listener);
    }

    public void clearScenes() {
        // Only empties the list; ScriptGuide.next cancels animations before calling this.
        views.clear();
    }

    public GuideView getSceneAt(int i) {
        if (i < 0 || i >= views.size()) {
            return null;
        }
        return views.get(i);
    }

    /**
     * Returns the first view whose id equals id, or null for a null or empty id or when nothing
     * matches.
     */
    public GuideView findSceneById(String id) {
        GuideView view = null;
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (GuideView v : views) {
            if (id.equals(v.getId())) {
                view = v;
                break;
            }
        }
        return view;
    }

    /**
     * views默认是按照scene加入的顺序渲染的，可通过此方法控制到以用户期望的顺序渲染
     */
    public void insertSceneAt(GuideView scene, int pos, SceneListener listener) {
        if (scene == null) {
            return;
        }
        scene.setStepListener(listener);
        // An out-of-range pos, negative or equal to size or beyond, appends instead of throwing.
        if (pos >= 0 && pos < views.size()) {
            views.add(pos, scene);
        } else {
            views.add(scene);
        }
    }

    public void insertSceneBefore(GuideView scene, String targetId, SceneListener listener) {
        if (scene == null) {
            return;
        }
        scene.setStepListener(listener);
        if (TextUtils.isEmpty(targetId)) {
            views.add(scene);
            return;
        }
        // Inserts before the first view with a matching id; with no match the scene goes to the
        // end.
        for (int i= 0; i < views.size(); i++) {
            if (targetId.equals(views.get(i).getId())) {
                views.add(i, scene);
                return;
            }
        }

        views.add(scene);
    }

    public void removeScene(GuideView scene) {
        // Animation is cancelled even when the scene is not in the list.
        scene.cancelAnimation();
        if (views.contains(scene)) {
            views.remove(scene);
        }
    }
}
