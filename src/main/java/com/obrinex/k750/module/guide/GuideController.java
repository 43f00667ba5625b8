/*
 * Shows a step-by-step overlay guide on top of an activity's window. The constructor adds a
 * full-size, clickable mask layer to the decor view. addScene chains scenes in the order they are
 * added, and start shows the first one. Each scene is drawn half a second after it is requested:
 * the mask is cleared and that scene's element views are added. nextScene moves along the chain
 * until a scene reports isRoot, then clears running and calls the finish callback, while the
 * handler, mask and scene list shared by these calls are torn down by dismiss.
 */
package com.obrinex.k750.module.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.view.GuideElement;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

public class GuideController {
    static final String TAG = "a";
    /**
     * Set by showScene and cleared by dismiss or by nextScene on a root scene; outside this class
     * it is only read through isRunning.
     */
    protected boolean running;
    protected Handler handler;
    protected FrameLayout parentLayout;
    protected List<Scene> scenes;
    protected Scene currentScene;
    protected GuideCallback callback;
    protected FrameLayout maskLayout;

    public interface GuideCallback {
        void onFinish();
    }

    public GuideController(Activity activity, GuideCallback guideCallback) {
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), guideCallback);
    }

    public void start() {
        // With no scenes added, start does nothing and running stays false.
        if (this.scenes.size() != 0) {
            showScene(this.scenes.get(0));
        }
    }

    public void showScene(Scene scene) {
        if (!this.running) {
            this.running = true;
        }
        // The scene is drawn 500 ms after the request on the handler's looper; dismiss drops a
        // draw that is still pending.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty scene is skipped, which leaves the previous scene on screen
                // while running is already true.
                if (scene != null && scene.getViews().size() != 0) {
                    // Old elements are removed and their animations stopped before the new scene's
                    // elements go in, so only one scene's elements sit on the mask at a time.
                    GuideController.this.clearScene();
                    GuideController.this.currentScene = scene;
                    ErrorLogger.log(GuideController.TAG, "=== scene " + GuideController.this.currentScene.getIndex() + " ===");
                    for (GuideElement guideElement : scene.getViews()) {
                        guideElement.bindClick();
                        GuideController.this.addElement(guideElement);
                        guideElement.startAnimation2();
                    }
                    scene.onEnter();
                }
            }
        }, 500);
    }

    private GuideController(Activity activity, FrameLayout frameLayout, GuideCallback guideCallback) {
        if (frameLayout == null || activity == null) {
            throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
        }
        this.callback = guideCallback;
        this.parentLayout = frameLayout;
        this.scenes = new ArrayList();
        // Created on the constructing thread, so that thread's looper runs the delayed scene
        // draws.
        this.handler = new Handler();
        this.maskLayout = new FrameLayout(activity);
        // Being clickable, the mask consumes taps that would otherwise reach the activity's views
        // beneath it.
        this.maskLayout.setClickable(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // getMaskColor is called during construction, so a subclass override sets the initial
        // colour.
        this.maskLayout.setBackgroundColor(Color.parseColor(getMaskColor()));
        frameLayout.addView(this.maskLayout, layoutParams);
    }

    public void nextScene(Scene scene) {
        // At a scene whose isRoot is true the guide ends; the callback is skipped when it is null.
        if (scene.isRoot()) {
            this.running = false;
            if (this.callback != null) {
                this.callback.onFinish();
                return;
            }
            return;
        }
        // Otherwise the scene stored through setParent is shown, and addScene stores the following
        // scene there.
        showScene(scene.getParent());
    }

    public void addScene(Scene scene) {
        int size = this.scenes.size();
        // A negative index is replaced by the list position; for example, with two scenes already
        // added the new one gets index 2.
        if (scene.getIndex() < 0) {
            scene.setIndex(size);
        }
        // The previously last scene receives the new one through setParent, so nextScene walks the
        // scenes in the order they were added.
        if (this.scenes.size() > 0) {
            ((Scene) this.scenes.get(size - 1)).setParent(scene);
        }
        this.scenes.add(scene);
    }

    protected void addElement(GuideElement guideElement) {
        if (guideElement != null) {
            this.maskLayout.addView(guideElement.getView(), guideElement.getLayoutParams());
        }
    }

    protected String getMaskColor() {
        return "#cc000000";
    }

    public void clearScene() {
        if (this.currentScene != null) {
            for (GuideElement guideElement : this.currentScene.getViews()) {
                guideElement.clearAnimation2();
            }
        }
        this.maskLayout.removeAllViews();
    }

    /**
     * Removes the mask, forgets all scenes and resets running. It does not call the callback.
     */
    public void dismiss() {
        // Pending delayed draws are dropped first, so a queued showScene cannot add elements to
        // the mask after it is detached.
        this.handler.removeCallbacksAndMessages(null);
        this.running = false;
        clearScene();
        this.parentLayout.removeView(this.maskLayout);
        this.scenes.clear();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void removeElement(GuideElement guideElement) {
        if (guideElement != null) {
            guideElement.clearAnimation2();
            this.maskLayout.removeView(guideElement.getView());
        }
    }

    public void setMaskColor(String str) {
        this.maskLayout.setBackgroundColor(Color.parseColor(str));
    }
}
