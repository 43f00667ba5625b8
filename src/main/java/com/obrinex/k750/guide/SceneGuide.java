/*
 * Plays a chain of guide scenes on a translucent overlay laid over the activity's decor view.
 * addScene makes each new scene the parent of the one added before it. startGuide plays the first
 * scene, and advanceScene moves to the parent scene or, at a root, ends guiding and notifies the
 * GuideListener. Each play is posted 500 ms late, clears the previous scene's items and adds the
 * new ones. destroy cancels pending plays and detaches the overlay.
 */
package com.obrinex.k750.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.k750.guide.scene.SceneGroup;
import com.obrinex.k750.module.guide.scene.view.GuideItem;

import java.util.ArrayList;
import java.util.List;

public class SceneGuide {

    static final String TAG = "a";

    protected Handler handler;

    protected boolean guiding;
    protected List<SceneGroup> scenes;

    protected SceneGroup currentScene;

    protected FrameLayout parentLayout;
    protected FrameLayout overlayLayout;

    protected GuideListener listener;

    /**
     * Throws if either argument is null. The overlay fills the parent and is clickable, so it
     * takes touches meant for the views beneath it.
     */
    private SceneGuide(Activity context, FrameLayout parentLayout, GuideListener listener) {
        if (parentLayout == null || context == null) {
            throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
        }
        this.listener = listener;
        this.parentLayout = parentLayout;
        scenes = new ArrayList<>();
        handler = new Handler();
        overlayLayout = new FrameLayout(context);
        overlayLayout.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // getOverlayColor runs during construction, so an override must not read fields of a
        // subclass, which are not yet set.
        overlayLayout.setBackgroundColor(Color.parseColor(getOverlayColor()));
        parentLayout.addView(overlayLayout, params);
    }

    public SceneGuide(Activity context, GuideListener listener) {
        // Requires the window's decor view to be a FrameLayout; otherwise the cast throws
        // ClassCastException.
        this(context, (FrameLayout) context.getWindow().getDecorView(), listener);
    }

    public void startGuide() {
        if (scenes.size() == 0) {
            return;
        }
        playScene(scenes.get(0));
    }

    /**
     * guiding becomes true at once, before the delayed post runs. A null or empty scene still
     * leaves it true and keeps the current views.
     */
    public void playScene(final SceneGroup scene) {
        if (guiding == false) {
            guiding = true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scene == null || scene.getScenes().size() == 0) {
                    return;
                }
                clearCurrentScene();
                currentScene = scene;
                String str = TAG;
                String sb = "=== scene " + currentScene.getPosition() + " ===";
                for (GuideItem guideItem : scene.getScenes()) {
                    guideItem.bindClick();
                    addSceneView(guideItem);
                    guideItem.startAnimation();
                }
                scene.onStart();
            }
        }, 500);
    }

    /**
     * With scenes A, B and C added in that order, A's parent is B, so advanceScene(A) plays B.
     */
    public void advanceScene(SceneGroup scene) {
        if (scene.isRoot()) {
            guiding = false;
            GuideListener guideListener = this.listener;
            if (guideListener != null) {
                guideListener.onGuideFinished();
                return;
            }
            return;
        }
        playScene(scene.getParent());
    }

    public void addScene(SceneGroup scene) {
        int totalSize = scenes.size();
        // Only a negative position is replaced: a third scene added with -1 gets position 2.
        if (scene.getPosition() < 0) {
            scene.setPosition(totalSize);
        }
        if (scenes.size() > 0) {
            // Links the previous last scene to the new one, building the chain that advanceScene
            // follows.
            scenes.get(totalSize - 1).setParent(scene);
        }
        scenes.add(scene);
    }

    protected String getOverlayColor() {
        return "#cc000000";
    }

    protected void addSceneView(GuideItem sceneItem) {
        if (sceneItem == null) {
            return;
        }
        overlayLayout.addView(sceneItem.getView(), sceneItem.getLayoutParams());
    }

    /**
     * removeAllViews also drops items added through addSceneView outside the current scene.
     */
    public void clearCurrentScene() {
        if (currentScene != null) {
            for (GuideItem item : currentScene.getScenes()) {
                item.stopAnimation();
            }
        }
        overlayLayout.removeAllViews();
    }

    public void destroy() {
        // Drops pending playScene posts, so no scene is drawn onto an overlay that has been
        // detached.
        handler.removeCallbacksAndMessages(null);
        guiding = false;
        clearCurrentScene();
        parentLayout.removeView(overlayLayout);
        scenes.clear();
    }

    public boolean isGuiding() {
        return guiding;
    }

    public void removeSceneView(GuideItem view) {
        if (view != null) {
            view.stopAnimation();
            overlayLayout.removeView(view.getView());
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setOverlayColor(String color) {
        overlayLayout.setBackgroundColor(Color.parseColor(color));
    }

    public interface GuideListener {
        void onGuideFinished();
    }


}
