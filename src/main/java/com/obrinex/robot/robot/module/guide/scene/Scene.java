/*
 * Container for the items shown in one guide scene. It holds an order value, an optional parent
 * that forms a tree, and helpers that create highlight or screenshot items for a view and append
 * them to the list.
 */
package com.obrinex.robot.robot.module.guide.scene;

import android.app.Activity;
import android.view.View;

import com.obrinex.robot.robot.module.guide.scene.view.ImageHighlightItem;
import com.obrinex.robot.robot.module.guide.scene.view.ScreenshotItem;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    static final String TAG = "b";
    /**
     * Stays -1 unless it is set through the constructor or setOrder.
     */
    protected int order = -1;
    protected Scene parent;
    protected List<SceneItem> views = new ArrayList<>();

    public Scene() {
    }

    public Scene(int order){
        this();
        this.order = order;
    }

    public void start() {
    }

    public SceneItem addHighlight(Activity a, View target) {
        int o = target.getVisibility();
        SceneItem hi = new ImageHighlightItem(a, this, target, false);
        // Highlights get no click callback, unlike addViewScene, which attaches the one it is
        // given.
        hi.setSceneClickListener(null);
        views.add(hi);
        return hi;
    }

    public SceneItem addViewScene(Activity s, View parent, boolean isRect, SceneCallback onclick) {
        int o = parent.getVisibility();
        SceneItem item = new ScreenshotItem(s, this, parent, isRect);
        item.setSceneClickListener(onclick);
        views.add(item);
        return item;
    }

    /**
     * Appends in call order; the same item added twice appears twice.
     */
    public void addScene(SceneItem item, SceneCallback onClick) {
        item.setSceneClickListener(onClick);
        views.add(item);
    }

    public Scene getParent() {
        return parent;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns the live list, so changes made by callers alter the scene's items.
     */
    public List<SceneItem> getViews() {
        return views;
    }

    public boolean isRoot() {
        return this.getParent() == null;
    }

    public void setParent(Scene parent) {
        this.parent = parent;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
