/*
 * Lays a full-screen mask over a container, by default the window's decor view, and runs queued
 * GuideScripts one at a time. start runs the head script, which registers views in the shared
 * GuideSceneManager, then puts those views on the mask and starts them. next removes the head
 * script and either starts the following one or, after the last, tears down the mask and calls the
 * finish callback. Scripts must be queued with addScript first, since start does nothing on an
 * empty queue.
 */
package com.obrinex.u2.module.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.view.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs guide scripts one after another on a mask layer.
 */
public class ScriptGuide {
    static final String TAG = "f";

    protected Activity activity;

    protected GuideSceneManager sceneManager;

    protected FrameLayout container;

    protected FrameLayout maskLayer;

    protected boolean started;

    protected List<GuideScript> scripts;

    protected FinishCallback finishCallback;

    /**
     * createMaskLayer and getMaskColor run inside this constructor, before subclass field
     * initialisers, so overrides must not depend on subclass fields.
     */
    private ScriptGuide(Activity activity, FrameLayout container, FinishCallback callback) {
        if (container == null || activity == null) {
            throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");
        }
        this.activity = activity;
        this.finishCallback = callback;
        this.container = container;
        this.sceneManager = new GuideSceneManager();

        scripts = new ArrayList<>();

        maskLayer = createMaskLayer(activity);
        //will wrap DecorView
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(maskLayer, params);

    }

    public void start() {
        if (scripts.size() == 0) {
            return;
        }
        if (!started) {
            started = true;
            // After the last script, next detaches the mask, so a later run re-attaches it here;
            // the started flag limits this check to the first step of a run.
            if (maskLayer.getParent() == null) {
                container.addView(maskLayer, new FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        //run the first pending script and show its views
        scripts.get(0).start(activity, sceneManager);
        // A script that registers no views is skipped by calling next at once. Each round removes
        // one script, so this start/next recursion ends.
        if (sceneManager.getViews().size() == 0) {
            next();
        } else {
            for (GuideView view : sceneManager.getViews()) {
                view.attachClickListener();
                addGuideView(view);
                view.startAnimation4();
            }
            sceneManager.start();
        }
    }

    /**
     * finishes the current script and starts the next one
     */
    public void next() {
        if (scripts.size() == 0) {
            return;
        }
        // After the last script, animations are cancelled and views removed before the mask is
        // detached and the list cleared. started is reset so a new run can begin.
        GuideScript last = scripts.remove(0);

        //clear end
        if (scripts.size() == 0) {
            //stop all animation
            for (GuideView view : sceneManager.getViews()) {
                view.cancelAnimation();
            }
            last.removeViews(sceneManager);
            maskLayer.removeAllViews();
            container.removeView(maskLayer);
            sceneManager.clearScenes();
            started = false;
            if (finishCallback != null) {
                finishCallback.onScriptsFinished();
            }
        } else {
            //start the next guide
            last.removeViews(sceneManager);
            clearMask();
            start();
        }

    }

    public void addScript(GuideScript script) {
        scripts.add(script);
    }

    protected void addGuideView(GuideView view) {
        if (view == null) {
            return;
        }
        maskLayer.addView(view.getView(), view.getLayoutParams());
    }

    protected String getMaskColor() {
        return "#99000000";
    }

    protected FrameLayout createMaskLayer(Activity activity) {
        FrameLayout mask = new FrameLayout(activity);
        mask.setClickable(true);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // setMaskColor passes its argument to the same call.
        mask.setBackgroundColor(Color.parseColor(getMaskColor()));
        return mask;
    }

    public boolean isStarted() {
        return started;
    }

    protected void clearMask() {
        maskLayer.removeAllViews();
    }

    public void setMaskColor(String color) {
        maskLayer.setBackgroundColor(Color.parseColor(color));
    }

    public ScriptGuide(Activity activity, FinishCallback callback) {
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), callback);
    }

    public interface FinishCallback {
        void onScriptsFinished();
    }
}
