/*
 * Collects guide elements in insertion order and copies them out as an array.
 */
package com.obrinex.k750.module.guide.script;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.k750.module.guide.scene.view.GuideElement;

public class SceneViewList {
    protected List<GuideElement> views = new ArrayList<>();

    public void addViews(GuideElement...views) {
        // A null varargs array adds nothing; null entries inside it are still added.
        if(views == null) {
            return;
        }
        for (GuideElement v : views) {
            this.views.add(v);
        }
    }

    public void clearViews() {
        views.clear();
    }

    public GuideElement[] toArray() {
        // An empty list gives a zero-length array, never null.
        GuideElement[] result = new GuideElement[views.size()];
        for (int i=0; i<views.size(); i++) {
            result[i] = views.get(i);
        }
        return result;
    }
}
