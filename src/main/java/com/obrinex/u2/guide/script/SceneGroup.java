/*
 * Scene whose views carry string ids. It adds lookup by id or index, positional insertion and
 * removal to the plain view list inherited from Scene.
 */
package com.obrinex.u2.guide.script;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.u2.guide.scene.Scene;
import com.obrinex.u2.guide.scene.SceneFilter;
import com.obrinex.u2.module.guide.scene.view.GuideScene;

/** Scene with identifiable views. */
public class SceneGroup extends Scene {
  public GuideScene createIdentifiedView(
      Activity activity, View target, String id, boolean horizontal, SceneFilter filter) {
    GuideScene view = createViewWithFilter(activity, target, horizontal, filter);
    view.setId(id);
    return view;
  }

  public void addIdentifiedView(GuideScene view, String id, SceneFilter filter) {
    view.setId(id);
    attachView(view, filter);
  }

  public void clearViews() {
    views.clear();
  }

  public GuideScene getViewAt(int index) {
    // Out-of-range indexes, including negatives, return null instead of throwing.
    if (index >= 0 && index < views.size()) {
      return views.get(index);
    }
    return null;
  }

  public GuideScene findViewById(String id) {
    // TextUtils.isEmpty also treats null as empty; with duplicate ids the first match wins.
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    for (GuideScene v : views) {
      if (id.equals(v.getId())) {
        return v;
      }
    }
    return null;
  }

  public void insertViewAt(GuideScene view, int index, SceneFilter filter) {
    if (view == null) {
      return;
    }
    view.setClickHandler(filter);
    // Example: with three views, index 1 inserts before the second, while 3, 5 or -1 all append at
    // the end.
    if (index >= 0 && index < views.size()) {
      views.add(index, view);
    } else {
      views.add(view);
    }
  }

  /**
   * Inserts just past the matched view's index, so the new view lands after it. An empty id or no match
   * appends.
   */
  public void insertViewAfterId(GuideScene view, String afterId, SceneFilter filter) {
    if (view == null) {
      return;
    }
    view.setClickHandler(filter);
    if (TextUtils.isEmpty(afterId)) {
      views.add(view);
      return;
    }
    // Example: ids a, b, c with afterId b put the view at index 2, between b and c.
    for (int i = 0; i < views.size(); i++) {
      if (afterId.equals(views.get(i).getId())) {
        views.add(i + 1, view);
        return;
      }
    }
    views.add(view);
  }

  public void removeView(GuideScene view) {
    // show runs even when the view is not in the list; remove drops only the first occurrence.
    view.show();
    if (views.contains(view)) {
      views.remove(view);
    }
  }
}
