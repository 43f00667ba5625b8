/*
 * Runs a queue of scripts over a full-screen mask laid on the activity's window. start runs the
 * head script and, if it placed elements in the scene manager, binds their clicks, adds them to
 * the mask and animates them before firing the scene's enter. nextScript drops the head, releases
 * it, clears the mask and starts the next script. After the last script it detaches the mask and
 * notifies the finish listener. The head of the scripts list is always the current script.
 */
package com.obrinex.k750.module.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.k750.module.guide.scene.view.GuideElement;

import java.util.ArrayList;
import java.util.List;

public class ScriptGuide {

    static final String TAG = "f";
    protected  List<Script> scripts;
    protected boolean running;
    protected FrameLayout parentLayout;
    protected FrameLayout maskLayer;
    protected Activity activity;
    protected SceneManager sceneManager;
    protected OnGuideFinishListener onFinish;

    /**
     * The mask is created through the overridable createMaskLayer before any subclass field is
     * set, and it is attached here, so construction already shows it over the parent.
     */
    private ScriptGuide(Activity activity, FrameLayout parentLayout, OnGuideFinishListener onFinish) {
        if(parentLayout == null || activity == null) {
            throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");
        }
        this.activity = activity;
        this.onFinish = onFinish;
        this.parentLayout = parentLayout;
        this.sceneManager = new SceneManager();
        this.scripts = new ArrayList<>();
        maskLayer = createMaskLayer(activity);
        // The mask covers the whole parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parentLayout.addView(maskLayer, params);
    }

    public void start() {
        if(scripts.size() == 0) {
            return;
        }
        if(!running) {
            running = true;
            // A finished run detaches the mask, so a restarted guide attaches it again.
            if(maskLayer.getParent() == null) {
                parentLayout.addView(maskLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        Script current = scripts.get(0);
        current.start(activity, sceneManager);
        // a script that shows no views moves straight on to the next one
        if(sceneManager.getViews().size() == 0) {
            // This recursion through nextScript and start repeats for each consecutive script that
            // shows nothing.
            nextScript();
            return;
        }
        // Each element binds its click first, is then added to the mask with its own layout
        // params, and only then starts animating; onEnter fires after all of them are shown.
        for (GuideElement next : sceneManager.getViews()) {
            next.bindClick();
            addSceneView(next);
            next.startAnimation2();
        }
        sceneManager.onEnter();
    }

    public void nextScript() {
        if(scripts.size() == 0) {
            return;
        }
        Script current = scripts.get(0);
        // The current script is dropped; its elements are released in both paths below.
        scripts.remove(0);
        if(scripts.size() == 0) {
            // Animations stop before release removes the elements; then the mask is emptied and
            // taken off the parent and running is reset, so a later start begins from a clean
            // state.
            for (GuideElement next : sceneManager.getViews()) {
                next.clearAnimation2();
            }
            current.release(sceneManager);
            maskLayer.removeAllViews();
            parentLayout.removeView(maskLayer);
            sceneManager.clear();
            running = false;
            if(onFinish != null) {
                onFinish.onFinished();
            }
            return;
        }
        // Release comes before the next start, so the next script finds the manager without the
        // previous script's elements.
        current.release(sceneManager);
        clearMask();
        start();
    }

    public void addScript(Script script) {
        scripts.add(script);
    }

    protected void addSceneView(GuideElement screen) {
        if(screen == null) {
            return;
        }
        maskLayer.addView(screen.getView(), screen.getLayoutParams());
    }

    protected String getMaskColor() {
        return "#99000000";
    }

    protected FrameLayout createMaskLayer(Activity context) {
        FrameLayout layer = new FrameLayout(context);
        layer.setClickable(true);
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, which also
        // applies to setMaskColor and to any override of getMaskColor.
        layer.setBackgroundColor(Color.parseColor(getMaskColor()));
        return layer;
    }

    public boolean isRunning() {
        return running;
    }

    protected void clearMask() {
        maskLayer.removeAllViews();
    }

    public void setMaskColor(String color) {
        maskLayer.setBackgroundColor(Color.parseColor(color));
    }

    public ScriptGuide(Activity context, OnGuideFinishListener listener) {
        // The window's decor view is cast to FrameLayout and used as the parent.
        this(context, (FrameLayout)context.getWindow().getDecorView(), listener);
    }

    public interface OnGuideFinishListener {
        void onFinished();
    }
}
