/*
 * A scene holds an ordered list of guide elements plus an optional parent and an index. Elements
 * are added through addGuideView, addHighlight or attachView, and each one gets its callback set
 * before it is stored. A scene whose parent is null counts as root; onEnter does nothing here and
 * exists for subclasses to override.
 */
package com.obrinex.k750.module.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.scene.view.SnapshotGuideElement;
import com.obrinex.k750.module.guide.scene.view.SnapshotHighlightElement;

import java.util.ArrayList;
import java.util.List;

public class Scene {

    static final String TAG = "b";
    protected Scene parent;
    protected int index = -1;
    /**
     * Returned directly by getViews, so changes a caller makes to that list change this scene.
     */
    protected List<GuideElement> views = new ArrayList<GuideElement>();

    public Scene() {
    }

    public GuideElement addGuideView(Activity activity, View targetView) {

        if (targetView.getVisibility() != View.VISIBLE) {

        }

        // Snapshot highlight without a border whose callback is always null.
        GuideElement view = new SnapshotHighlightElement(activity, this, targetView, false);
        view.setCallback(null);
        views.add(view);
        return view;
    }


    public GuideElement addHighlight(Activity activity, View anchorView, boolean isDrawBorder, SceneListener listener) {

        if (anchorView.getVisibility() != View.VISIBLE) {
        }

        // Unlike addGuideView, the caller chooses both the border and the listener.
        GuideElement view = new SnapshotGuideElement(activity, this, anchorView, isDrawBorder);
        view.setCallback(listener);
        views.add(view);
        return view;
    }

    public void onEnter() {
    }

    public void attachView(GuideElement view, SceneListener listener) {
        view.setCallback(listener);
        views.add(view);
    }

    public Scene getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public List<GuideElement> getViews() {
        return views;
    }

    public boolean isRoot() {
        return getParent() == null;
    }

    public void setParent(Scene parent) {
        this.parent = parent;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Delegates to the no-arg constructor first, then replaces the default index of -1.
     */
    public Scene(int index) {
        this();
        this.index = index;
    }
}
