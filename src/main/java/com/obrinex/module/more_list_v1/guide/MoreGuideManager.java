/*
 * Thin wrapper that forwards tips to a MoreUIScriptBuilder and shows the chosen script once a tip
 * is marked final. It also has static helpers that read and write guide-shown flags through
 * GuidePrefs. Add one script's tips in order, with isFinalStep true only on the last, because that
 * flag is what triggers show. Calling init afterwards replaces both scripts with empty ones.
 */
package com.obrinex.module.more_list_v1.guide;

import android.content.Context;
import android.view.View;

import com.obrinex.libs.guide.guide.script.ScriptGuide;

public class MoreGuideManager {
    protected ScriptGuide controller;
    protected MoreUIScriptBuilder builder;

    /**
     * The builder is created here with the same controller and starts with init(true).
     */
    public MoreGuideManager(ScriptGuide controller) {
        this.controller = controller;
        builder = new MoreUIScriptBuilder(controller);
    }

    /**
     * An unset flag reads as false, so a guide counts as not yet shown.
     */
    public static boolean isGuideShown(Context context, String name, String key) {
        return GuidePrefs.getFlagWithDefault(context, name, key, false);
    }

    public static boolean isMoreGuideShown(Context context, String key) {
        return GuidePrefs.getFlagWithDefault(context, key, "key_sp_more", false);
    }
    public static void setGuideShown(Context context, String name, boolean visible, String key) {
        GuidePrefs.setFlag(context, name, key, visible);
    }
    /**
     * Stores the flag under the fixed key "key_sp_more".
     */
    public static void setMoreGuideShown(Context context, String name, boolean visible) {
        GuidePrefs.setFlag(context, name, "key_sp_more", visible);
    }

    public void addTip(
            int step,
            View view,
            String text,
            MoreUIScriptBuilder.InfoPlace place,
            int imageRes,
            int width,
            int height,
            boolean isFinalStep) {
        // isBatchStep false sends the tip to the simple script.
        addTipWithSize(step, view, text, place, imageRes, width, height, isFinalStep, false);
    }

    public void addTipWithSize(
            int step,
            View view,
            String text,
            MoreUIScriptBuilder.InfoPlace place,
            int imageRes,
            int width,
            int height,
            boolean isFinalStep,
            boolean isBatchStep) {
        builder.addTipWithSize(step, view, text, place, imageRes, width, height, isBatchStep);
        // Only the final tip shows the script; earlier tips are just queued on the builder.
        if(isFinalStep) {
            builder.show(isBatchStep);
        }
    }

    public void addTipWithFlag(int step, View view, String text, MoreUIScriptBuilder.InfoPlace place, boolean isFinalStep) {
        // isBatchStep false, so the text-only tip goes to the simple script.
        addTipAndShow(step, view, text, place, isFinalStep, false);
    }

    public void addTipAndShow(int step, View view, String text, MoreUIScriptBuilder.InfoPlace place, boolean isFinalStep, boolean isBatchStep) {
        builder.addTipWithFlag(step, view, text, place, isBatchStep);
        if(isFinalStep) {
            builder.show(isBatchStep);
        }
    }

    public void init(boolean autoFinish) {
        builder.init(autoFinish);
    }

    /**
     * Only this field changes; the builder keeps the controller it was given at construction.
     */
    public void setController(ScriptGuide controller) {
        this.controller = controller;
    }
}
