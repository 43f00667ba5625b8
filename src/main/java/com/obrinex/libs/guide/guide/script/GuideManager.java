/*
 * Keeps the ordered list of guide views inherited from Scene and gives scripts ways to create,
 * add, insert, find and remove them by index or string id. ScriptGuide reads this list to show the
 * guides and clears it after the last script. Several methods simply forward to addSnapshotTarget,
 * addSimpleTarget or addExistingTarget.
 */
package com.obrinex.libs.guide.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.SceneListener;
import com.obrinex.libs.guide.guide.scene.view.SceneView;

public class GuideManager extends Scene {
  public SceneView createGuide(Activity activity, View target, String id, boolean isOverLay, SceneListener listener) {
    SceneView g = addSnapshotTarget(activity, target, isOverLay, listener);
    g.setId(id);
    return g;
  }

  public void addGuide(SceneView guide, String id, SceneListener listener) {
    guide.setId(id);
    addExistingTarget(guide, listener);
  }

  public void clearGuides() {
    targets.clear();
  }


  public SceneView getGuide(int index) {
    // An out-of-range index returns null instead of throwing.
    if (index >=0 && index < targets.size()) {
      return targets.get(index);
    }
    return null;
  }

  public SceneView findGuideById(String id) {
    // A null or empty id returns null. Otherwise the first guide whose id matches is returned, so
    // duplicate ids resolve to the earliest guide.
    if (TextUtils.isEmpty(id)) {
      return null;
    }

    for(SceneView v : targets) {
      if (id.equals(v.getId())) {
        return  v;
      }
    }
    return null;
  }

  public void insertGuide(SceneView sceneView, int pos, SceneListener listener) {
    if (sceneView == null) {
      return;
    }
    sceneView.setListener(listener);
    // Out-of-range positions append: with 3 guides, a pos of 3 or -1 adds at index 3, while a pos
    // of 1 shifts the old index 1 onward back by one.
    if (pos < 0 || pos >= targets.size()) {
      targets.add(sceneView);
    } else {
      targets.add(pos, sceneView);
    }
  }

  public void insertGuideBefore(SceneView target, String guideId, SceneListener listener) {
    if (target == null) {
      return;
    }
    target.setListener(listener);
    // With no id, or an id that no guide has, the view is appended. Nothing checks whether the
    // view is already in the list.
    if (TextUtils.isEmpty(guideId)) {
      targets.add(target);
      return;
    }

    for (int i = 0; i < targets.size(); i++) {
      if (guideId.equals(targets.get(i).getId())) {
        targets.add(i, target);
        return;
      }
    }

    targets.add(target);
  }

  public void removeGuide(SceneView sceneView) {
    // The animation is stopped even when the view is not in the list, and remove takes out only
    // its first occurrence.
    sceneView.stopAnimation();
    if (targets.contains(sceneView)) {
      targets.remove(sceneView);
    }
  }

  // The names the u2 guide scripts use for the same.

  public SceneView createViewGuide(Activity activity, View target, boolean clickable, SceneListener listener) {
    return addSnapshotTarget(activity, target, clickable, listener);
  }

  public SceneView createTargetGuide(Activity activity, View target, boolean clickable, SceneListener listener) {
    return addSnapshotTarget(activity, target, clickable, listener);
  }

  public SceneView createSnapshotView(Activity activity, View target, boolean clickable, SceneListener listener) {
    return addSnapshotTarget(activity, target, clickable, listener);
  }

  public SceneView createView(Activity activity, View target) {
    return addSimpleTarget(activity, target);
  }

  public void addGuide(SceneView guide, SceneListener listener) {
    addExistingTarget(guide, listener);
  }

  public void addView(SceneView guide, SceneListener listener) {
    addExistingTarget(guide, listener);
  }

  public void attachView(SceneView guide, SceneListener listener) {
    addExistingTarget(guide, listener);
  }

  public void addGuideWithId(SceneView guide, String id, SceneListener listener) {
    addGuide(guide, id, listener);
  }
}
