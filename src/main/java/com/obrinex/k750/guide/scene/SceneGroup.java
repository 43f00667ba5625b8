package com.obrinex.k750.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.module.guide.scene.view.GuideItem;
import com.obrinex.k750.module.guide.scene.view.GuideSnapshotAreaView;
import com.obrinex.k750.module.guide.scene.view.GuideSnapshotView;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of guide scenes with an optional parent group.
 */
public class SceneGroup {

    static final String TAG = "b";
    // scenes of this group
    protected List<GuideItem> scenes = new ArrayList<>();
    // parent group of the current group
    protected SceneGroup parent;
    // the current group's location within the parent group
    protected int position = -1;

    /**
     * Create a scene with the target view
     * @param activity current context
     * @param target the view of scene highlight area
     * @return the scene
     */
    public GuideItem createScene(Activity activity, View target) {
        // target must be non-null. This call throws before any scene is created or added.
        target.getVisibility();
        // Always builds a GuideSnapshotAreaView with overlap false and no callback. Scenes stay in
        // creation order.
        GuideItem scene = new GuideSnapshotAreaView(activity, this, target, false);
        scene.setCallback(null);
        scenes.add(scene);
        return scene;
    }

    /**
     * Create a scene with the target view and callback
     * @param activity current context
     * @param target the view of scene highlight area
     * @param overlap passed to the created scene
     * @param callback callback of the scene
     * @return the scene
      */
    public GuideItem createSceneWithListener(Activity activity, View target, boolean overlap, SceneCallback callback) {
        target.getVisibility();
        // Builds a GuideSnapshotView, so the two factories differ in view type as well as in
        // callback.
        GuideItem scene = new GuideSnapshotView(activity, this, target, overlap);
        scene.setCallback(callback);
        scenes.add(scene);
        return scene;
    }

    /**
     * Add the created guide scene to the current group
     * @param scene the created scene
     * @param callback callback
     */
    public void addScene(GuideItem scene, SceneCallback callback) {
        // No duplicate check: adding the same scene twice lists it twice.
        scene.setCallback(callback);
        scenes.add(scene);
    }

    /**
     * Gets the parent group
     * @return group
     */
    public SceneGroup getParent() {
        return this.parent;
    }

    /**
     * Gets the location of the current group in the parent group
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * Get all scenes of the current group
     * @return all scenes
     */
    public List<GuideItem> getScenes() {
        // Returns the live list, so changes made by the caller change this group.
        return scenes;
    }

    /**
     * Whether the current group is a root group
     * @return true: root, false: sub group
     */
    public boolean isRoot() {
        // Root depends only on parent being null; position is not checked.
        return getParent() == null;
    }

    /**
     * Sets the parent group of the current group
     * @param parent parentGroup
     */
    public void setParent(SceneGroup parent) {
        this.parent = parent;
    }

    /**
     * Sets the location of the current group in the parent group
     * @param position group position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public SceneGroup() {
        super();
    }

    /**
     * -1, the field default, marks a group that has no place in a parent.
     */
    public SceneGroup(int position) {
        this();
        this.position = position;
    }

    /**
     * Start to play the scene
     */
    public void onStart() {
    }
}
