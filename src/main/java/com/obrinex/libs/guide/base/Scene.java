package com.obrinex.libs.guide.base;

import android.app.Activity;
import android.view.View;

import com.obrinex.libs.guide.guide.scene.view.GuideView;
import com.obrinex.libs.guide.guide.scene.view.ScreenshotRegionView;
import com.obrinex.libs.guide.guide.scene.view.ScreenshotView;

import java.util.ArrayList;
import java.util.List;

/**
 * class to describe a scene of the activity
 * is has a list of pieces of the activity view
 * has the condition to accept the step-guide and then presented on UI
 */

public class Scene {

    /**
     * base class to present the guide view setup as a manual way
     * in the full control form
     * view group must be attached to scene that must be attached to step-guide
     * */

    static final String TAG = Scene.class.getSimpleName();

    /**
     * A null parent marks this scene as the root, see isRoot.
     */
    protected Scene parent;
    /**
     * Stays -1 unless a constructor or setOrder sets it.
     */
    protected int order = -1;

    protected List<GuideView> views = new ArrayList<>();

    public Scene(){}

    public Scene(int order){
        this();
        this.order = order;
    }

    public void start(){
        // callback to dispatch actions for each scene
    }

    /**
     * Adds a screenshot region view with no click callback and returns it so the caller can adjust
     * it.
     */
    public GuideView addPlainView(Activity activity, View v){

        /**
         * function to attach a complex view into a scene
         * it's a view from an activity that will be captured as a content\bitmap
         * */

        GuideView positionedView = new ScreenshotRegionView(activity, this, v, false);
        positionedView.setClickCallback(null);

        views.add(positionedView);

        return positionedView;
    }

    /**
     * Unlike addPlainView, this uses a ScreenshotView, honours the shadow flag and sets the
     * listener as the click callback.
     */
    public GuideView addCustomView(Activity activity, View v, boolean shadow, SceneListener sceneListener){

        /**
         * function to attach a complex view into a scene
         * it's a view from an activity that will be captured as a content\bitmap
         * */

        GuideView positionedView = new ScreenshotView(activity, this, v, shadow);
        positionedView.setClickCallback(sceneListener);

        views.add(positionedView);

        return positionedView;

    }

    public void addExistingView(GuideView view, SceneListener sceneListener){

        view.setClickCallback(sceneListener);

        views.add(view);

    }

    public Scene getParent() {
        return parent;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns the live list, so callers that add or remove views change this scene directly.
     */
    public List<GuideView> getViews(){
        return views;
    }

    public boolean isRoot(){
        return getParent() == null;
    }

    public void setParent(Scene scene){
        parent = scene;
    }

    public void setOrder(int order){
        this.order = order;
    }

}
