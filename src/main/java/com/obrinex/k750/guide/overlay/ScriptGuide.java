/*
 * Runs a guide as a queue of SceneProvider steps over a clickable overlay FrameLayout, which is
 * attached to the activity's decor view as soon as the guide is built. start asks the head step to
 * fill the shared SceneCollector, then binds, adds and animates each scene and calls onStart on
 * the collector. If the step produced no scenes, it moves straight to next. next lets the head
 * step detach its scenes and drops it. It then either clears the mask and starts the new head or,
 * once the queue is empty, removes the overlay and calls FinishListener.
 */
package com.obrinex.k750.guide.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.view.GuideItem;

import java.util.ArrayList;
import java.util.List;

public class ScriptGuide {

    static final String TAG = "f";
    protected Activity activity;
    protected boolean started;

    protected FrameLayout mMask;
    protected FrameLayout mParent;
    /**
     * Used as a queue: index 0 is the current step, and next removes it.
     */
    protected List<SceneProvider> steps;
    protected SceneCollector root;
    protected FinishListener finishListener;

    private ScriptGuide(Activity activity, FrameLayout parent,
        FinishListener finishListener) {
        super();
        if (parent == null || activity == null) {
            throw new IllegalArgumentException(
                    "=== ScriptGuide parameters parentLayout context not null ===");
        }
        this.activity = activity;
        this.finishListener = finishListener;
        this.mParent = parent;
        this.root = new SceneCollector();
        this.steps = new ArrayList<>();
        // createMaskLayer can be overridden and runs here during construction, before any subclass
        // fields are assigned.
        this.mMask = createMaskLayer(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        parent.addView(this.mMask, params);
    }

    public ScriptGuide(Activity activity, FinishListener finishListener) {
        this(activity,
                (FrameLayout) activity.getWindow().getDecorView(),
                finishListener);
    }

    public void start() {
        int nStep = steps.size();
        if (nStep == 0) {
            return;
        }
        if (!started) {
            started = true;
        }
        SceneProvider step = steps.get(0);
        step.start(this.activity, root);
        // Runs of steps that add no scenes are consumed one after another through next, which
        // calls start again.
        if (root.getScenes().size() == 0) {
            next();
        } else {
            // root is walked in full, so any scene an earlier step left in it is added to the mask
            // again.
            for (GuideItem scene : root.getScenes()) {
                scene.bindClick();
                addSceneView(scene);
                scene.startAnimation();
            }
            root.onStart();
        }
    }

    public void next() {
        int nStep = steps.size();
        if (nStep == 0) {
            return;
        }
        SceneProvider step = steps.get(0);
        // This gives the finished step a chance to take its scenes out of root before the next
        // step fills it.
        step.attachScenes(root);
        steps.remove(0);
        nStep = steps.size();
        if (nStep == 0) {
            for (GuideItem scene : root.getScenes()) {
                scene.stopAnimation();
            }
            mMask.removeAllViews();
            // Detaching the mask from the parent ends the overlay; a later start on this instance
            // would draw scenes into a mask that is no longer attached.
            mParent.removeView(mMask);
            root.clearScenes();
            started = false;
            if (finishListener != null) {
                finishListener.onFinish();
            }
        } else {
            clearMask();
            start();
        }

    }

    public void addStep(SceneProvider step) {
        steps.add(step);
    }

    protected void addSceneView(GuideItem scene) {
        if (scene == null) {
            return;
        }
        mMask.addView(scene.getView(), scene.getLayoutParams());
    }

    protected FrameLayout createMaskLayer(Activity activity) {
        FrameLayout mask = new FrameLayout(activity);
        mask.setClickable(true);
        mask.setBackgroundColor(Color.parseColor(getDefaultMaskColor()));
        return mask;
    }

    /**
     * Whether the guide has started
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * The string goes to Color.parseColor, so an override must return a format it accepts, or
     * construction throws IllegalArgumentException.
     */
    protected String getDefaultMaskColor() {
        return "#99000000";
    }

    protected void clearMask() {
        mMask.removeAllViews();
    }

    public void setMaskColor(String color) {
        mMask.setBackgroundColor(Color.parseColor(color));
    }

    public interface FinishListener {
        void onFinish();
    }
}
