/*
 * Keeps guide views in insertion order and returns them as a new array.
 */
package com.obrinex.u2.module.guide.script;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.u2.module.guide.scene.view.GuideView;

/**
 * Collects guide views for a script.
 */
public class GuideScriptList {
    protected List<GuideView> guides = new ArrayList<>();

    public void add(GuideView... other) {
        // A null array is ignored, but null elements inside it are stored as they are.
        if (other == null) {
            return;
        }
        for (GuideView v : other) {
            guides.add(v);
        }
    }

    public void clear(){
        guides.clear();
    }

    public GuideView[] toArray() {
        // Each call builds a new array, so changing it does not alter the list.
        GuideView[] script = new GuideView[guides.size()];
        for (int i = 0; i < guides.size(); i++) {
            script[i] = guides.get(i);
        }
        return script;
    }
}
