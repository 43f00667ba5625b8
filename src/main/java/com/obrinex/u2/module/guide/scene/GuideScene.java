/*
 * A guide scene holds an ordered list of guide views, an optional parent scene and a numeric
 * level, where -1 means unset. The add methods wrap a target view in a screenshot-based guide
 * view, set its step listener and append it; attachView does the same for a view built elsewhere.
 * start does nothing here and is the hook that subclasses override.
 */
package com.obrinex.u2.module.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.u2.module.guide.scene.view.GuideView;
import com.obrinex.u2.module.guide.scene.view.ScreenshotGuideView;
import com.obrinex.u2.module.guide.scene.view.ScreenshotHighlightView;

import java.util.ArrayList;
import java.util.List;

public class GuideScene {
    final static String TAG = "b";

    /**
     * getViews returns this same list, so callers see and share later additions.
     */
    protected List<GuideView> views = new ArrayList<>();

    protected GuideScene parent;
    protected int level = -1;

    public GuideScene() {
    }

    public GuideScene(int level) {
        this();
        this.level = level;
    }

    public GuideScene getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public List<GuideView> getViews() {
        return views;
    }

    public boolean isRoot() {
        // A scene is root exactly when no parent has been set.
        return getParent() == null;
    }

    public void setParent(GuideScene parent) {
        this.parent = parent;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Does nothing here; DelayedScene overrides it and calls super first.
     */
    public void start() {
    }


    /**
     * Add a screenshot view of the target without a listener.
     */
    public GuideView addFixedView(Activity activity, View target) {
        // A null target fails here with a NullPointerException before any view is created or
        // added.
        target.getVisibility();

        // Uses the highlight variant with false and a null listener, so this view reports to no
        // listener.
        ScreenshotHighlightView gv = new ScreenshotHighlightView(activity, this, target, false);
        gv.setStepListener(null);
        views.add(gv);
        return gv;
    }

    /**
     * Add a screenshot view of the target with the given listener.
     */
    public GuideView addView(Activity activity, View target, boolean shownBefore, SceneListener listener) {
        target.getVisibility();

        // Forwards shownBefore, unlike addFixedView, which always passes false.
        ScreenshotGuideView gv = new ScreenshotGuideView(activity, this, target, shownBefore);
        gv.setStepListener(listener);
        views.add(gv);
        return gv;
    }

    public void attachView(GuideView gv, SceneListener listener) {
        gv.setStepListener(listener);
        // Appends without checking for duplicates, so attaching the same view twice lists it
        // twice.
        views.add(gv);
    }
}
