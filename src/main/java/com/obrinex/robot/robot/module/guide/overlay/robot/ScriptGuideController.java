/*
 * Turns single calls into guide scripts shown on a ScriptGuide. Many show methods build a new
 * script object bound to the current guide and run one action on it. The step-queue methods go
 * through the one MoreUIScriptBuilder created in the constructor, and the mode-step methods reuse
 * a single lazily created ModeGuideScript held in currentScript. The static helpers read and write
 * boolean flags through GuidePrefs under two fixed sub-keys, defaulting to false when a flag has
 * never been set.
 */
package com.obrinex.robot.robot.module.guide.overlay.robot;

import android.content.Context;
import android.view.View;

import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.guide.robot.script.FingerGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.GetStartedGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.GuideScriptBuilder;
import com.obrinex.robot.robot.module.guide.robot.script.LdsGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.ModeGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.module.guide.robot.script.SpotGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.TwoArrowGuideScript;

import java.util.ArrayList;

public class ScriptGuideController {
    protected ScriptGuide guide;
    /**
     * Set only by the first showStep or showStepWith call; showAtIndex dereferences it, so calling
     * showAtIndex before either throws NullPointerException.
     */
    protected ModeGuideScript currentScript;
    /**
     * use for More list view
     */
    protected MoreUIScriptBuilder scriptBuilder;

    public ScriptGuideController(ScriptGuide guide) {
        this.guide = guide;
        this.scriptBuilder = new MoreUIScriptBuilder(guide);
    }

    public static void resetGuide() {
        GuideScriptBuilder.reset();
    }

    /**
     * Reads under the sub-key key_sp_controller, the same one setControllerFlag writes;
     * isControlFlag and putControlFlag use the separate sub-key key_sp_control, so the two flag
     * families never overwrite each other for the same key.
     */
    public static boolean isControllerFlag(Context context, String key) {
        return getBoolean(context, key, "key_sp_controller");
    }

    public static boolean getBoolean(Context context, String key, String subKey) {
        return GuidePrefs.getFlagOrDefault(context, key, subKey, false);
    }

    public static boolean isControlFlag(Context context, String key) {
        return GuidePrefs.getFlagOrDefault(context, key, "key_sp_control", false);
    }

    public static void putBoolean(Context context, String key, boolean value, String subKey) {
        GuidePrefs.setFlag(context, key, subKey, value);
    }

    public static void setControllerFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value, "key_sp_controller");
    }

    public static void putControlFlag(Context context, String key, boolean value) {
        GuidePrefs.setFlag(context, key, "key_sp_control", value);
    }

    /**
     * Affects only scripts created after this call; scriptBuilder and an existing currentScript
     * keep the guide they were built with.
     */
    public void setGuide(ScriptGuide guide) {
        this.guide = guide;
    }

    public void showSingleView(View view) {
        new GetStartedGuideScript(guide).show(view);
    }

    public void showAtIndex(int index) {
        currentScript.selectModeAndWait(index);
    }

    public void showView(View view) {
        new FingerGuideScript(guide, view).showFinger(false, false);
    }

    public void showBuilderView(View view) {
        scriptBuilder.showHighlight(view);
    }

    public void showInfo(int drawableId, View target, String text, MoreUIScriptBuilder.InfoPlace pos,
                         int offsetX, int offsetY, int fingerOffsetY, boolean start) {
        showInfoEx(drawableId, target, text, pos, offsetX, offsetY, fingerOffsetY, start, false);
    }

    /**
     * Each call queues one step, and playGroup runs only when start is true, so a caller can queue
     * several steps with start false and pass true on the last to play them as one group.
     * continueCheck goes both to the queued step and to playGroup.
     */
    public void showInfoEx(int drawableId, View target, String text, MoreUIScriptBuilder.InfoPlace pos,
                           int offsetX, int offsetY, int fingerOffsetY, boolean start, boolean continueCheck) {
        // enqueue
        scriptBuilder.enqueueStep(drawableId, target, text, pos, offsetX, offsetY, fingerOffsetY, continueCheck);
        if (start) scriptBuilder.playGroup(continueCheck);
    }

    public void showInfoAt(int drawableId, View target, String text, MoreUIScriptBuilder.InfoPlace pos, boolean start) {
        showInfoAtEx(drawableId, target, text, pos, start, false);
    }

    /**
     * Same queue-then-optionally-play pattern as showInfoEx, but the step is added through
     * addSimpleStep, which takes no offsets.
     */
    public void showInfoAtEx(int drawableId, View target, String text, MoreUIScriptBuilder.InfoPlace pos, boolean start, boolean continueCheck) {
        scriptBuilder.addSimpleStep(drawableId, target, text, pos, continueCheck);
        if (start) scriptBuilder.playGroup(continueCheck);
    }

    public void showViewGuide(View view) {
        new FingerGuideScript(guide, view).showMoreInfoStep();
    }

    public void showImageGuide(View view, int pos) {
        new SpotGuideScript(guide).show(view, pos);
    }

    /**
     * view1 and view2 go to the LdsGuideScript constructor and view3 and view4 to
     * initLDSModeScript, whose last argument is fixed to false here.
     */
    public void showTargets(View view1, View view2, View view3, View view4, ArrayList<String> sceneIconUrls,
                            int selectedIndex, LdsGuideScript.SelectionListener listener, int[] mapIds) {
        new LdsGuideScript(guide, view1, view2, sceneIconUrls, selectedIndex)
                .initLDSModeScript(view3, view4, listener, mapIds, false);
    }

    public void setBuilderVisible(boolean visible) {
        scriptBuilder.initGroups(visible);
    }

    public void showSixTargets(View view1, View view2, View view3, View view4, View view5, View view6,
                               ArrayList<String> sceneIconUrls, int selectedIndex, LdsGuideScript.SelectionListener listener) {
        new LdsGuideScript(guide, view1, view2, sceneIconUrls, selectedIndex)
                .initLDSMapScript(view3, view4, view5, view6, listener);
    }

    /**
     * Link steps build their script with no icon list and a selected index of 1; showPair uses
     * index 0.
     */
    public void showLink(View view1, View view2, View arrowView) {
        new LdsGuideScript(guide, view1, view2, null, 1)
                .addTipStep(arrowView);
    }

    public void showLinkText(View view1, View view2, View arrowView, String text) {
        new LdsGuideScript(guide, view1, view2, null, 1)
                .addTextStep(arrowView, text);
    }

    public void showPair(View view1, View view2) {
        new LdsGuideScript(guide, view1, view2, null, 0).showCleanScene();
    }

    public void showTargetScene(View sceneImage, View topTip, View bottomTip, View bottomText, ArrayList<String> sceneIconUrls,
                                int finalSceneIconIndex, int topTipWidth, int toptipHeight, ModeGuideScript.ModeSelectListener listener) {
        new LdsGuideScript(guide, sceneImage, topTip, sceneIconUrls, finalSceneIconIndex)
                .initCleanScript(bottomTip, bottomText, topTipWidth, toptipHeight, listener);
    }

    /**
     * Forwards to showStepWith with extraFlag true, so it shares currentScript with showStep.
     */
    public void showScene(View view1, View view2, ArrayList<String> iconUrls, int index, int layRedMapId,
                          ModeGuideScript.ModeSelectListener listener) {
        showStepWith(view1, view2, iconUrls, index, true);
    }

    /**
     * Creates currentScript only when none exists; later calls ignore their views, icon list and
     * index and only add another mode confirmation. Example: showStep(a, …) then showStep(b, …)
     * confirms twice on the script built from a.
     */
    public void showStep(View stepView, View mapSite, ArrayList<String> sceneIconUrls, int sceneIconIndex) {
        if (currentScript == null) {
            currentScript = new ModeGuideScript(guide, stepView, mapSite, sceneIconUrls, sceneIconIndex);
        }
        currentScript.addModeConfirm();
    }

    public void showStepWith(View stepView, View mapSite, ArrayList<String> sceneIconUrls, int sceneIconIndex,
                             boolean extraFlag) {
        if (currentScript == null) {
            currentScript = new ModeGuideScript(guide, stepView, mapSite, sceneIconUrls, sceneIconIndex, extraFlag);
        }
        currentScript.addModeConfirm();
    }

    public void showArrow(View view1, View view2) {
        new TwoArrowGuideScript(guide).show(view1, view2);
    }
}
