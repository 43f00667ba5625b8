package com.obrinex.k750.module.guide.robot;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obrinex.k750.module.guide.scene.Scene;
import com.obrinex.k750.module.guide.scene.SceneListener;
import com.obrinex.k750.module.guide.scene.view.GuideElement;
import com.obrinex.k750.module.guide.script.AbstractScript;
import com.obrinex.k750.module.guide.script.SceneManager;
import com.obrinex.k750.module.guide.script.ScriptGuide;

import app.prefs2.GuidePrefs;

/**
 * Puts the control screen's guide into a ScriptGuide: one step a view (the mode scroller, the
 * clean button, the bottom panel, its container, then the more button), each highlighted until it
 * is tapped. Its static helpers keep the per-robot flags in GuidePrefs: whether the guide was
 * finished, and the reminders' "don't show again" ticks.
 */
public class GuideUtil {

    protected final ScriptGuide guide;

    public GuideUtil(ScriptGuide guide) {
        this.guide = guide;
    }

    public static boolean isGuideDone(Context context, String sn) {
        return GuidePrefs.getFlagWithDefault(context, sn, GuidePrefs.KEY_SP_CONTROLLER, false);
    }

    public static void setGuideFinished(Context context, String sn, boolean done) {
        GuidePrefs.setFlag(context, sn, GuidePrefs.KEY_SP_CONTROLLER, done);
    }

    public static void saveReminderChecked(Context context, String sn, boolean checked, String key) {
        GuidePrefs.setFlag(context, sn, key, checked);
    }

    public static boolean getReminderChecked(Context context, String sn, String key) {
        return GuidePrefs.getFlagWithDefault(context, sn, key, false);
    }

    /** A step for each of the views given, in that order; a null view is left out. */
    public void attach(View modeScroller, View cleanView, View bottomView, View containerView) {
        addStep(modeScroller, "ID_ModeScroller");
        addStep(cleanView, "ID_Clean");
        addStep(bottomView, "ID_Bottom");
        addStep(containerView, "ID_Container");
    }

    public void setMoreView(View moreView) {
        addStep(moreView, "ID_More");
    }

    protected void addStep(final View view, final String id) {
        if (view != null) {
            guide.addScript(new HighlightStep(view, id));
        }
    }

    /** Highlights one view; tapping it moves the guide on. */
    protected class HighlightStep extends AbstractScript implements SceneListener {
        private final View target;
        private final String id;
        private GuideElement element;

        HighlightStep(View target, String id) {
            this.target = target;
            this.id = id;
        }

        @Override
        public void start(Activity context, SceneManager sceneManager) {
            element = sceneManager.createView(context, target, id, true, this);
        }

        @Override
        public GuideElement[] getViews() {
            return element == null ? new GuideElement[0] : new GuideElement[]{element};
        }

        @Override
        public boolean shouldIntercept(GuideElement view) {
            return true;
        }

        @Override
        public void onSceneEnter(Scene scene) {
            guide.nextScript();
        }
    }
}
