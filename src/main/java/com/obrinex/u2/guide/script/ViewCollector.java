/*
 * Collects guide scene views in insertion order and copies them into a fresh array on request, so
 * later clearing or adding leaves a returned array unchanged.
 */
package com.obrinex.u2.guide.script;

import com.obrinex.u2.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

/** Helper to collect views. */
public class ViewCollector {
  protected List<GuideScene> views;

  public ViewCollector() {
    views = new ArrayList<GuideScene>();
  }

  public void addViews(GuideScene... views) {
    // A null varargs array is ignored, but null elements are added.
    if (views == null) {
      return;
    }
    for (GuideScene v : views) {
      this.views.add(v);
    }
  }

  public void clearViews() {
    views.clear();
  }

  public GuideScene[] toArray() {
    GuideScene[] array = new GuideScene[views.size()];
    for (int i = 0; i < views.size(); i++) {
      array[i] = views.get(i);
    }
    return array;
  }
}
