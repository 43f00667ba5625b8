/*
 * Plays a queue of Script objects one at a time on a full-screen overlay added to the activity's
 * decor view. start attaches the head script to the single ViewSteps shared by all scripts, adds
 * every collected scene view to the overlay, starts its animation, then starts the set. nextScript
 * removes the head and detaches its scenes, then either starts the following script or, when the
 * queue is empty, tears the overlay down and calls onFinish. start does nothing while the queue is
 * empty.
 */
package com.obrinex.robot.robot.module.guide.overlay.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.view.GuideScene;

import java.util.ArrayList;
import java.util.List;

public class ScriptGuide {
    static final String TAG = "f";
    protected FrameLayout overlay;
    protected FrameLayout parentLayout;
    protected List<Script> scripts;
    protected MoreListViewCallback listener;

    protected Activity activity;
    protected ViewSteps sceneSet;
    protected boolean running;

    public ScriptGuide(Activity activity, MoreListViewCallback l) {
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), l);
    }

    private ScriptGuide(Activity activity, FrameLayout parentLayout, MoreListViewCallback l) {
        if (parentLayout == null || activity == null) {
            throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");
        }
        this.activity = activity;
        this.listener = l;
        this.parentLayout = parentLayout;
        sceneSet = new ViewSteps();

        scripts = new ArrayList<Script>();
        // createOverlay is overridable and runs before subclass fields are initialized, so
        // overrides must not depend on them.
        overlay = createOverlay(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parentLayout.addView(overlay, layoutParams);
    }

    protected FrameLayout createOverlay(Activity activity) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setBackgroundColor(Color.parseColor(defaultOverlayColor()));
        return overlay;
    }

    protected String defaultOverlayColor() {
        return "#99000000";
    }

    public void start() {
        if (scripts.size() == 0) {
            return;
        }
        if (!running) {
            running = true;
            // The overlay has no parent only after a previous finish removed it, so a restarted
            // guide adds it back.
            if (overlay.getParent() == null) {
                parentLayout.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        Script currentScript = scripts.get(0);
        currentScript.attach(activity, sceneSet);
        // If the head script added nothing, it is dropped and the next one starts; with scripts A
        // and B where A adds no scenes, start calls nextScript, which removes A and calls start
        // again for B.
        if (sceneSet.getScenes().size() == 0) { // skip current script if no scenes
            nextScript();
            return;
        }
        for (GuideScene scene : sceneSet.getScenes()) {
            scene.updateClickListener();
            addSceneView(scene);
            scene.startAnimation();
        }
        sceneSet.start();
    }

    public void nextScript() {
        if (scripts.size() == 0) {
            return;
        }
        // The head is removed; its scenes leave sceneSet in the branches below.
        Script last = scripts.remove(0);
        // Last script: animations of every scene still in the set are stopped, not only the
        // departing script's, and the set is emptied after the overlay is removed.
        if (scripts.size() == 0) {
            for (GuideScene guideScene : sceneSet.getScenes()) {
                guideScene.stopAnimation();
            }
            last.detachScenes(sceneSet);
            overlay.removeAllViews();
            parentLayout.removeView(overlay);
            sceneSet.clearScenes();
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            last.detachScenes(sceneSet);
            clearOverlay();
            start();
        }
    }

    protected void clearOverlay() {
        overlay.removeAllViews();
    }

    /**
     * change overlay's color
     */
    public void setOverlayColor(String color) {
        overlay.setBackgroundColor(Color.parseColor(color));
    }

    public void addScript(Script script) {
        scripts.add(script);
    }

    public boolean isRunning() {
        return running;
    }

    protected void addSceneView(GuideScene gs) {
        if (gs == null) {
            return;
        }
        overlay.addView(gs.getView(), gs.getLayoutParams());
    }

    public interface MoreListViewCallback {
        void onFinish();
    }
}
