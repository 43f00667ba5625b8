/*
 * Shows a step-by-step guide on a full-size, clickable, semi-transparent layer added over the
 * activity's decor view, so touches do not reach the screen beneath it. addScene links each scene
 * to the one added before it. start shows the first scene, and nextScene either follows that chain
 * or, for a root scene, marks the guide finished and notifies the listener. Every scene is drawn
 * after a 500 ms delay and replaces the previous scene's views. destroy cancels pending draws and
 * detaches the layer.
 */
package com.obrinex.libs.guide.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.Scene;
import com.obrinex.libs.guide.guide.scene.view.SceneView;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

public class GuideContainer {
    static final String TAG = "a";

    protected FrameLayout parentLayout;
    protected FrameLayout guideLayer;
    protected Handler handler;

    protected Scene currentScene;
    protected List<Scene> scenes;

    protected OnFinishListener listener;

    protected boolean showing;


    /**
     * A null activity or container throws IllegalArgumentException. The mask layer is attached
     * here, so it is visible even before start is called.
     */
    private GuideContainer(Activity context, FrameLayout container, OnFinishListener listener) {
        if (container == null || context == null) {
            throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
        }
        this.listener = listener;
        this.parentLayout = container;
        scenes = new ArrayList<>();
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one, normally the main thread.
        handler = new Handler();

        guideLayer = new FrameLayout(context);
        guideLayer.setClickable(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        guideLayer.setBackgroundColor(Color.parseColor(getMaskColor()));
        container.addView(guideLayer, params);
    }

    public GuideContainer(Activity activity, OnFinishListener listener) {
        // The decor view is cast to FrameLayout; a decor view of any other type would throw
        // ClassCastException.
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener);
    }

    public void start() {
        if (scenes.size() == 0) {
            return;
        }
        showScene(scenes.get(0));
    }

    public void showScene(final Scene scene) {

        if (!showing) {
            showing = true;
        }

        // Every scene, the first included, waits 500 ms, but showing is already true before
        // anything is drawn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A null scene or one without targets is dropped, and the current scene stays on
                // screen.
                if (scene == null || scene.getTargets().size() == 0) {
                    return;
                }
                clearCurrentScene();
                currentScene = scene;
                ErrorLogger.log(TAG, "=== scene " + currentScene.getPriority() + " ===");

                for (SceneView sceneView : scene.getTargets()) {
                    sceneView.bindClick();
                    addSceneView(sceneView);

                    sceneView.playAnimation();
                }
                // onShown is called only after every target view has been attached and animated.
                scene.onShown();
            }
        }, 500L);


    }

    public void nextScene(Scene scene) {

        // Finishing at a root scene does not remove its views; they stay until clearCurrentScene
        // or destroy runs.
        if (scene.isRoot()) {

            showing = false;
            if (this.listener != null) {
                this.listener.onFinish();
            }
        } else {

            showScene(scene.getNextScene());
        }

    }

    public void addScene(Scene scene) {

        int sceneCount = scenes.size();
        // For example, with two scenes already added, a third with priority -1 gets priority 2 and
        // becomes the second scene's next scene.
        if (scene.getPriority() < 0) {
            scene.setPriority(sceneCount);
        }
        if (scenes.size() > 0) {
            scenes.get(sceneCount - 1).setNextScene(scene);
        }
        scenes.add(scene);

    }

    protected void addSceneView(SceneView sceneView) {

        if (sceneView == null) {
            return;
        }
        guideLayer.addView(sceneView.getView(), sceneView.getLayoutParams());
    }

    protected String getMaskColor() {
        // The value #cc000000 is black with alpha 0xcc (204 of 255), which is roughly 80% opacity.
        return "#cc000000";
    }

    public void clearCurrentScene() {

        if (currentScene != null) {
            for (SceneView sceneView : currentScene.getTargets()) {
                sceneView.stopAnimation();
            }
        }
        // This removes every child of the layer, not only the current scene's targets.
        guideLayer.removeAllViews();
    }

    public void destroy() {

        // Callbacks are cancelled first so that a pending delayed scene cannot draw onto the layer
        // after it has been detached.
        handler.removeCallbacksAndMessages(null);
        clearCurrentScene();
        parentLayout.removeView(guideLayer);
        scenes.clear();
    }


    public boolean isShowing() {
        return showing;
    }


    public void removeSceneView(SceneView sceneView) {
        if (sceneView != null) {
            sceneView.stopAnimation();
            guideLayer.removeView(sceneView.getView());
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setMaskColor(String color) {
        guideLayer.setBackgroundColor(Color.parseColor(color));
    }


    public interface OnFinishListener {

        void onFinish();
    }
}
