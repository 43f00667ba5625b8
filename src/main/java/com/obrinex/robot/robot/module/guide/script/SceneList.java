/*
 * Collects scene items in insertion order and hands them out as a fresh array of the type that a
 * script's getScenes returns. A null varargs array is ignored, but null elements are kept.
 */
package com.obrinex.robot.robot.module.guide.script;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

import java.util.ArrayList;
import java.util.List;

public class SceneList {
    protected List<SceneItem> scenes = new ArrayList<>();

    public void addAll(SceneItem... items){
        if(items == null){
            return;
        }
        for(SceneItem item : items){
            scenes.add(item);
        }
    }

    public void clear() {
        scenes.clear();
    }

    public SceneItem[] toArray() {
        SceneItem[] array = new SceneItem[scenes.size()];
        for (int i = 0; i < scenes.size(); i++) {
            array[i] = scenes.get(i);
        }

        return array;
    }

}
