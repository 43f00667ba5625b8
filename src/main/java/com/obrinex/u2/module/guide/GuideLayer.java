/*
 * Covers an activity window with a clickable translucent overlay and shows a chain of guide scenes
 * on it, one at a time. addScene makes the previously last scene's parent the new one, so the
 * first added scene, which start shows, heads the chain. showScene waits 500 ms, clears the old
 * scene's views, then adds and animates the new scene's views and starts the scene.
 * onSceneFinished shows the parent scene, or at a root scene clears running and calls the finish
 * listener; dismiss cancels pending posts and detaches the overlay.
 */
package com.obrinex.u2.module.guide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.u2.module.guide.scene.GuideScene;
import com.obrinex.u2.module.guide.scene.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class GuideLayer {

    static final String TAG = "a";

    protected List<GuideScene> scenes;
    protected GuideScene currentScene;

    protected Handler handler;
    protected OnGuideFinishListener finishListener;
    protected FrameLayout parentLayout;
    protected FrameLayout overlayLayout;

    protected boolean running;

    public GuideLayer(final Activity context, final OnGuideFinishListener finishListener) {
        this(context, (FrameLayout) context.getWindow().getDecorView(), finishListener);
    }

    private GuideLayer(final Activity context, final FrameLayout viewLayout, final OnGuideFinishListener finishListener) {
        if (viewLayout == null || context == null) {
            throw new IllegalArgumentException("=== Guide parameters parentLayout context not null ===");
        }
        this.finishListener = finishListener;
        this.parentLayout = viewLayout;
        this.scenes = new ArrayList<>();
        this.handler = new Handler();
        overlayLayout = new FrameLayout(context);
        // A clickable overlay consumes the touches that reach it, so taps stop there instead of
        // falling through to the activity's views beneath it.
        overlayLayout.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // defaultOverlayColor is called from the constructor, so a subclass override runs before
        // that subclass's own fields are initialised.
        overlayLayout.setBackgroundColor(Color.parseColor(defaultOverlayColor()));
        viewLayout.addView(overlayLayout, lp);
    }

    public void setOverlayColor(String color) {
        overlayLayout.setBackgroundColor(Color.parseColor(color));
    }

    protected String defaultOverlayColor() {
        return "#cc000000";
    }

    public void start() {
        if(scenes.size() == 0) return;
        showScene(scenes.get(0));
    }

    public void showScene(final GuideScene scene) {
        // running turns true at once, so isRunning reports true during the 500 ms wait, even if
        // the posted scene is then skipped as null or empty.
        if (!running) running = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(scene == null || scene.getViews().size() == 0) return;
                // Must run before currentScene is reassigned, because clearSceneViews cancels the
                // animations of whichever scene currentScene still holds.
                clearSceneViews();
                currentScene = scene;
                LogUtil.ErrorLogger.log(TAG, "=== scene " + currentScene.getLevel() + " ===");
                List<GuideView> gvs = scene.getViews();
                for(GuideView v : gvs) {
                    v.attachClickListener();
                    addSceneView(v);
                    v.startAnimation4();
                }
                scene.start();
            }
        }, 500);
    }

    public void onSceneFinished(GuideScene scene) {
        // At the root the overlay and its views stay attached; only dismiss removes them.
        if(scene.isRoot()) {
            running = false;
            if(finishListener != null) {
                finishListener.onFinish();
            }
        } else {
            showScene(scene.getParent());
        }
    }

    public void addScene(final GuideScene scene) {
        // A scene with a negative level gets its list position, e.g. the third added scene gets
        // level 2. Adding A, B, C sets A's parent to B and B's parent to C.
        int level = scenes.size();
        if(scene.getLevel() < 0) {
            scene.setLevel(level);
        }

        if(scenes.size() > 0) {
            scenes.get(scenes.size() - 1).setParent(scene);
        }
        scenes.add(scene);
    }

    protected void addSceneView(GuideView view) {
        if(view == null) return;
        overlayLayout.addView(view.getView(), view.getLayoutParams());
    }

    public void clearSceneViews() {
        if(currentScene != null) {
            List<GuideView> gvs = currentScene.getViews();

            for(GuideView v : gvs) {
                v.cancelAnimation();
            }
        }
        overlayLayout.removeAllViews();
    }

    public void removeSceneView(GuideView view) {
        if(view == null) return;
        view.cancelAnimation();
        overlayLayout.removeView(view.getView());
    }

    public void dismiss() {
        // Pending posts are removed first, so a delayed showScene cannot add views to the overlay
        // after it has been cleared and detached.
        handler.removeCallbacksAndMessages(null);
        running = false;
        clearSceneViews();
        parentLayout.removeView(overlayLayout);
        scenes.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public interface OnGuideFinishListener {
        void onFinish();
    }
}
