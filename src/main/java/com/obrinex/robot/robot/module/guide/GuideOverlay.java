/*
 * Shows a step-by-step guide as a full-screen, semi-transparent mask laid over an activity, one
 * scene at a time. addScene queues each scene and links the previously added scene to it, and
 * start shows the first one. showScene waits half a second, empties the mask, then adds, binds and
 * animates every item of the new scene. When a scene reports through onSceneFinished that it is
 * done, the linked scene is shown next, unless the finished scene is a root, which ends the guide
 * and notifies the listener. destroy cancels pending posts, clears the views and detaches the mask
 * from the parent layout.
 */
package com.obrinex.robot.robot.module.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.robot.robot.module.guide.scene.Scene;
import com.obrinex.robot.robot.module.guide.scene.view.SceneItem;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;

public class GuideOverlay {
    static final String TAG = "a";
    protected FrameLayout parentLayout;
    protected FrameLayout maskLayout;
    protected List<Scene> scenes;
    protected OnGuideFinishListener listener;
    /**
     * Bound to the looper of the thread that builds the overlay; showScene uses it to delay scene
     * display, and destroy drops every pending post from it.
     */
    protected Handler handler;

    protected boolean running;
    protected Scene currentScene;

    private GuideOverlay(Activity activity, FrameLayout layout, final OnGuideFinishListener listener) {
        if (layout == null || activity == null) {
            throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
        } else {
            this.listener = listener;
            parentLayout = layout;

            scenes = new ArrayList<Scene>();

            handler = new Handler();

            maskLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Clickable so the mask consumes touches instead of letting them reach the views
            // underneath.
            maskLayout.setClickable(true);

            maskLayout.setBackgroundColor(Color.parseColor(getMaskColor()));
            layout.addView(maskLayout, lp);
        }
    }

    public GuideOverlay(Activity activity, final OnGuideFinishListener listener) {
        // The decor view is cast to FrameLayout, so a window whose decor view is not a FrameLayout
        // fails here with ClassCastException.
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener);
    }

    public void start() {
        if (scenes.size() == 0) return;
        showScene(scenes.get(0));
    }

    public void showScene(final Scene scene) {

        // running is set as soon as a show is requested, before the delayed post runs or decides
        // to skip the scene.
        if (!running) running = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty scene is ignored after the delay, which leaves the current scene
                // on screen.
                if (scene == null || scene.getViews().size() == 0) {
                    return;
                }
                // Stops the old scene's animations and empties the mask before the new items are
                // added, so two scenes are never shown together.
                clearCurrentScene();
                currentScene = scene;
                ErrorLogger.log(TAG, "=== scene " + currentScene.getOrder() + " ===");
                List<SceneItem> items = scene.getViews();
                for (SceneItem item : items) {
                    item.bindClick();
                    addSceneView(item);
                    item.startAnimation();
                }
                scene.start();
            }
        }, 500);
    }

    public void onSceneFinished(Scene scene) {
        if (scene.isRoot()) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            // The parent is the scene queued after this one (see addScene), so this advances the
            // guide.
            showScene(scene.getParent());
        }
    }

    public void addScene(Scene scene) {
        int order = scenes.size();
        // A negative order means unset, and the scene takes its list index instead; for example,
        // the third scene added gets order 2.
        if (scene.getOrder() < 0) {
            scene.setOrder(order);
        }

        if (scenes.size() > 0) {
            // Links the previously last scene to the new one: after adding A and then B, A's
            // parent is B.
            scenes.get(order - 1).setParent(scene);
        }

        scenes.add(scene);
    }

    protected void addSceneView(SceneItem item) {
        if (item == null) return;
        maskLayout.addView(item.getView(), item.getLayoutParams());
    }

    protected String getMaskColor() {
        // 黑色，80%不透明度
        return "#cc000000";
    }

    /**
     * 清除当前场景（视图);
     */
    public void clearCurrentScene() {
        if (currentScene != null) {
            List<SceneItem> items = currentScene.getViews();
            for (SceneItem item : items) {
                item.clearAnimation();
            }
        }

        // Removes every view in the mask, including items added through addSceneView, and leaves
        // currentScene set.
        maskLayout.removeAllViews();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        running = false;
        clearCurrentScene();
        parentLayout.removeView(maskLayout);
        scenes.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public interface OnGuideFinishListener {
        void onFinish();
    }


    public void removeSceneView(final SceneItem item) {
        if (item != null) {

            item.clearAnimation();
            maskLayout.removeView(item.getView());
        }
    }

    public void setMaskColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value without the leading #.
        maskLayout.setBackgroundColor(Color.parseColor(color));
    }
}
