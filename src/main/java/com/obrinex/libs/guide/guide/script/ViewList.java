/*
 * Collects guide views in insertion order and returns them as a new array.
 */
package com.obrinex.libs.guide.guide.script;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.libs.guide.guide.scene.view.SceneView;

public class ViewList {
  protected List<SceneView> views = new ArrayList<>();
  public void add(SceneView... viewList) {
    // A null array is ignored, but null elements inside an array are still added.
    if (viewList == null) {
      return;
    }
    for(SceneView view: viewList) {
      views.add(view);
    }
  }

  public void clear() {
    views.clear();
  }

  public SceneView[] toArray() {
    // An empty list gives an empty array, not null.
    SceneView[] array = new SceneView[views.size()];
    for (int i=0; i<views.size(); i++) {
      array[i] = views.get(i);
    }
    return array;
  }
}
