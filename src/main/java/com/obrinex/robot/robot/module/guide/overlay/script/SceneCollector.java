/*
 * Gathers GuideScene references in insertion order, keeping duplicates and null elements but
 * ignoring a null varargs array. toArray copies into a new array, so clearing the collector
 * afterwards leaves a returned array intact.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

public class SceneCollector {
    protected List<GuideScene> scenes;

    public SceneCollector() {
        super();
        scenes = new ArrayList<GuideScene>();
    }

    public void addScenes(GuideScene... newScenes) {
        if (newScenes == null) return;
        for (GuideScene guideScene : newScenes) {
            scenes.add(guideScene);
        }
    }

    public void clear() {
        scenes.clear();
    }

    public GuideScene[] toArray() {
        GuideScene[] as = new GuideScene[scenes.size()];
        for (int i = 0; i < scenes.size(); i++) {
            as[i] = scenes.get(i);
        }
        return as;
    }
}
