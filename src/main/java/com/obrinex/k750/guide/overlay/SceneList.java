package com.obrinex.k750.guide.overlay;

import com.obrinex.k750.module.guide.scene.view.GuideItem;

import java.util.ArrayList;
import java.util.List;

public class SceneList {
    // Scenes included in a certain step of the guide flow
    protected List<GuideItem> scenes = new ArrayList<>();

    /**
     * Add scenes to this step
     * @param scene guide scenes
     */
    public void addScenes(GuideItem... scene) {
        // A null array is ignored, but null elements inside a non-null array are added.
        if (scene == null) {
            return;
        }
        for (GuideItem guideItem : scene) {
            scenes.add(guideItem);
        }
    }

    public void clearScenes() {
        scenes.clear();
    }

    /**
     * Returns a copy: later changes to the list do not affect it. An empty list gives a
     * zero-length array.
     */
    public GuideItem[] getSceneArray() {
        GuideItem[] array = new GuideItem[scenes.size()];
        for (int i = 0; i < scenes.size(); i++) {
            array[i] = scenes.get(i);
        }
        return array;
    }
}
