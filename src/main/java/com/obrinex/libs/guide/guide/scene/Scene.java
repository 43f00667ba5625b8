/*
 * Represents one page of a guide: a list of target elements, a link to the following page and an
 * integer priority that defaults to -1. The add methods build a snapshot element from a live view,
 * attach the click listener and append it, so the list keeps insertion order. The chain of pages
 * is walked through getNextScene, and isRoot is true for the scene that has no successor.
 */
package com.obrinex.libs.guide.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.SceneView;
import com.obrinex.libs.guide.guide.scene.view.SnapshotSceneView;
import com.obrinex.libs.guide.guide.scene.view.SnapshotTargetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个Scene代表着一页
 * 每个scene里面可以包含多个target。
 * next 指向下一个scene，形成一条单向链表
 */
public class Scene {
    static final String TAG = "b";

    protected Scene nextScene;
    protected int priority = -1;
    protected List<SceneView> targets = new ArrayList<>();

    public Scene() {
    }

    // Overridden by subclasses such as SceneDelay.
    public void onShown() {
    }

    /**
     * Builds a non-clickable snapshot that also gives a clip mask its rectangle. Because the
     * listener is null, a later bindClick removes any click handler.
     */
    public SceneView addSimpleTarget(Activity activity, View view) {
        view.getVisibility();

        SceneView target = new SnapshotTargetView(activity, this, view, false);
        target.setListener(null);
        targets.add(target);
        return target;
    }


    /**
     * The snapshot built here is not Clippable, so a mask cuts no hole for it. When clickable is
     * true, clicks reach the given listener.
     */
    public SceneView addSnapshotTarget(Activity activity, View targetView, boolean clickable, SceneListener listener) {
        targetView.getVisibility();

        SceneView target = new SnapshotSceneView(activity, this, targetView, clickable);
        target.setListener(listener);
        targets.add(target);
        return target;
    }

    public void addExistingTarget(SceneView target, SceneListener listener) {
        target.setListener(listener);
        targets.add(target);
    }

    public Scene getNextScene() {
        return nextScene;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the live list, so a caller's changes alter this scene.
     */
    public List<SceneView> getTargets() {
        return targets;
    }

    public boolean isRoot() {
        return getNextScene() == null;
    }

    public void setNextScene(Scene nextScene) {
        this.nextScene = nextScene;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public Scene(int priority) {
        this();
        this.priority = priority;
    }
}
