/*
 * Runs a queue of scripts over a full-screen mask laid on the activity's decor view. start
 * attaches the head script, which fills the shared ScriptScene; the scene's views are then added
 * to the mask and animated, or, if there are none, the guide moves on at once. next removes the
 * head script, detaches it and either starts the following one or, when the queue is empty, tears
 * the mask down and calls the dismiss listener. Scripts must be added before start, since start
 * does nothing on an empty queue.
 */
package com.obrinex.libs.guide.script;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.guide.scene.view.GuideView;

import java.util.ArrayList;
import java.util.List;

public class ScriptGuide {

    public interface DismissListener {
        public void onDismiss();
    }

    static final String TAG = ScriptGuide.class.getSimpleName();

    protected List<Script> scripts;
    protected Activity activity;
    protected DismissListener listener;
    protected FrameLayout maskLayout;
    protected FrameLayout parentLayout;
    protected ScriptScene scene;

    protected boolean started = false;

    public ScriptGuide(Activity activity, DismissListener listener){

        // The cast requires the window's decor view to be a FrameLayout.
        this(activity, (FrameLayout)activity.getWindow().getDecorView(), listener);

    }

    private ScriptGuide(Activity activity, FrameLayout parentLayout, DismissListener listener){

        if(parentLayout == null || activity == null)
            throw new IllegalArgumentException("=== ScriptGuide parameters parentLayout context not null ===");

        this.activity = activity;
        this.listener = listener;
        this.parentLayout = parentLayout;

        scene = new ScriptScene();
        scripts = new ArrayList<>();

        maskLayout = createMaskLayout(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // The mask covers the window from construction on, before start is called; start adds it
        // again only after next has removed it.
        parentLayout.addView(maskLayout, params);

    }

    public void start(){
        if(scripts.size() == 0)
            return;

        if(!started) {
            started = true;
            // After a full run, next removes the mask from the parent, so starting the guide again
            // needs it re-added here.
            if(maskLayout.getParent() == null) {
                parentLayout.addView(maskLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        scripts.get(0).attach(activity, scene);

        // A script that leaves the scene empty is skipped at once, and next then starts the
        // following script.
        if(scene.getViews().size() == 0){

            next();

        }else{

            for(GuideView view : scene.getViews()) {

                view.updateClickListener();
                addView(view);
                view.startAnimation();

            }

            scene.start();
        }

    }

    public void next() {
        if(scripts.size() <= 0) {
            return;
        }

        Script last = scripts.remove(0);

        if(scripts.size() <= 0){

            for(GuideView v : scene.getViews()){

                v.clearAnimation();

            }

            last.detach(scene);

            maskLayout.removeAllViews();

            parentLayout.removeView(maskLayout);

            scene.removeAllViews();

            started = false;

            if(listener != null)
                listener.onDismiss();

        }else {

            last.detach(scene);

            // The old script's views are still children of the mask, so the mask is emptied before
            // start adds the next script's views.
            clearViews();

            start();
        }

    }

    public void addScript(Script script){
        scripts.add(script);
    }

    protected FrameLayout createMaskLayout(Activity activity){
        FrameLayout mask = new FrameLayout(activity);
        mask.setClickable(true);
        mask.setBackgroundColor(Color.parseColor(getMaskColor()));

        return mask;
    }

    protected void addView(GuideView v){
        if(v == null)
            return;

        maskLayout.addView(v.getView(), v.getLayoutParams());
    }

    public boolean isStarted() {
        return started;
    }

    protected void clearViews(){
        maskLayout.removeAllViews();
    }

    public void setMaskColor(String color) {
        maskLayout.setBackgroundColor(Color.parseColor(color));
    }

    protected String getMaskColor(){
        return "#99000000";
    }

}
