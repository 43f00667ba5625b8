/*
 * Runs a queue of scripts as a guided overlay on a mask layer attached to the activity's decor
 * view or another parent. start runs the head script against the shared scene manager, then shows
 * and animates every scene now in the manager. next drops the head and removes its scenes. It then
 * either starts the following script or, after the last one, detaches the mask and calls the
 * finish listener.
 */
package com.obrinex.robot.robot.module.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

import java.util.ArrayList;
import java.util.List;

public class ScriptGuide {
    static final String TAG = "f";
    protected Activity activity;
    protected GuideSceneManager sceneManager;
    protected OnFinishListener finishListener;
    protected List<Script> scripts;
    protected FrameLayout maskLayer;
    protected FrameLayout parentLayout;
    protected boolean running;

    private ScriptGuide(Activity context, FrameLayout parentLayout, OnFinishListener callback) {
        if (parentLayout == null || context == null)
            throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");
        this.activity = context;
        this.finishListener = callback;
        this.parentLayout = parentLayout;
        this.sceneManager = new GuideSceneManager();
        this.scripts = new ArrayList<>();
        // createMaskLayer can be overridden and runs before any subclass constructor body, so
        // overrides must not depend on subclass fields; getMaskColor is read at this point too.
        this.maskLayer = createMaskLayer(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The mask is attached at construction, before start is called.
        parentLayout.addView(this.maskLayer, flp);
    }

    /**
     * 以Activity的DecorView作为parentLayout
     */
    public ScriptGuide(Activity context, OnFinishListener callback) {
        this(context, (FrameLayout) context.getWindow().getDecorView(), callback);
    }

    public void start() {
        if (scripts.size() == 0) {
            return;
        }
        if (!running) {
            running = true;
            // After a finished run, next has detached the mask, so a restart attaches it again.
            if (maskLayer.getParent() == null) {
                parentLayout.addView(maskLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        Script first = scripts.get(0);
        first.start(activity, sceneManager);
        // A script that leaves no scenes advances at once; a chain of such scripts recurses
        // through next and start.
        if (sceneManager.getViews().size() == 0) {
            next();
        } else {
            for (SceneItem sceneView : sceneManager.getViews()) {
                // Clicks are bound before the view is attached and its animation starts.
                sceneView.bindClick();
                addSceneView(sceneView);
                sceneView.startAnimation();
            }
            sceneManager.start();
        }
    }

    public void next() {
        if (scripts.size() == 0) {
            return;
        }
        Script last = scripts.get(0);
        // The finished script is dropped; its scenes leave the manager in the branches below.
        scripts.remove(0);
        // After the last script: animations stop, the mask is emptied and detached, the manager is
        // cleared and running resets before the listener fires.
        if (scripts.size() == 0) {
            for (SceneItem sceneView : sceneManager.getViews()) {
                sceneView.clearAnimation();
            }
            last.removeScenes(sceneManager);
            maskLayer.removeAllViews();
            parentLayout.removeView(maskLayer);
            sceneManager.clear();
            running = false;
            if (finishListener != null) {
                finishListener.onFinished();
            }
        } else {
            last.removeScenes(sceneManager);
            // The finished script's views are removed before the next script shows its own.
            clearViews();
            start();
        }
    }

    public void addScript(Script script) {
        scripts.add(script);
    }

    protected void  addSceneView(SceneItem sceneView) {
        if (sceneView == null) return;
        maskLayer.addView(sceneView.getView(), sceneView.getLayoutParams());

    }

    protected String getMaskColor(){
        return "#99000000";
    }

    protected FrameLayout createMaskLayer(Activity context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setClickable(true);
        frameLayout.setBackgroundColor(Color.parseColor(getMaskColor()));
        return frameLayout;
    }

    public boolean isRunning() {
        return running;
    }

    protected void clearViews() {
        maskLayer.removeAllViews();
    }

    public void setMaskColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        maskLayer.setBackgroundColor(Color.parseColor(color));
    }

    public interface OnFinishListener {
        void onFinished();
    }


}
