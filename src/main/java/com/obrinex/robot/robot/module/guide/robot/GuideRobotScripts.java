/*
 * Turns screen views into guide scripts for a ScriptGuide, and stores per-device boolean guide
 * flags through GuideSp, keyed by device id and a key string, with false passed as the default.
 * Most show methods build a new script per call and hand it the current guide. Info bubbles and
 * highlights go through the shared moreUI builder, and the mode guide goes through one lazily
 * created delayedScript. Call setAutoNext before adding info, because it replaces moreUI's queues,
 * and call showDelayed or showDelayedFlag before setStep.
 */
package com.obrinex.robot.robot.module.guide.robot;

import app.prefs.GuideSp;

import android.content.Context;
import android.view.View;

import com.obrinex.robot.robot.module.guide.robot.script.ArrowGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.FingerGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.GetStartedScript;
import com.obrinex.robot.robot.module.guide.robot.script.GuideSceneBuilder;
import com.obrinex.robot.robot.module.guide.robot.script.LdsModeScript;
import com.obrinex.robot.robot.module.guide.robot.script.ModeGuideScript;
import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.robot.robot.module.guide.robot.script.SpotChoiceScript;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;

import java.util.ArrayList;

public class GuideRobotScripts {
    /**
     * Built once in the constructor with the guide passed there; queued info items collect here
     * until showScript hands them to the controller.
     */
    protected MoreUIScriptBuilder moreUI;
    protected ScriptGuide guide;
    /**
     * Null until showDelayed or showDelayedFlag runs.
     */
    protected ModeGuideScript delayedScript;
    /**
     * Pairs with saveControlFlag on the same fixed key; a device with nothing stored reads as
     * false.
     */
    public static boolean readControlFlag(Context context, String deviceId) {
        return GuideSp.getGuideFlag(context, deviceId, "key_sp_control", false);
    }
    public static void saveControlFlag(Context context, String deviceId, boolean value) {
        GuideSp.setGuideFlag(context, deviceId, "key_sp_control", value);
    }
    /**
     * Only scripts built after this call get the new guide; moreUI and an already created
     * delayedScript keep the guide they were built with.
     */
    public void setGuide(ScriptGuide scriptGuide) {
        guide = scriptGuide;
    }
    public GuideRobotScripts(ScriptGuide scriptGuide) {
        guide = scriptGuide;
        moreUI = new MoreUIScriptBuilder(guide);
    }

    /**
     * Same storage as readControlFlag but under a separate key, so the two flags never affect each
     * other.
     */
    public static boolean readControllerFlag(Context context, String deviceId) {
        return readFlag(context, deviceId, "key_sp_controller");
    }

    public static void saveControllerFlag(Context context, String deviceId, boolean value) {
        saveBoolean(context, deviceId, value, "key_sp_controller");
    }

    public static boolean readFlag(Context context, String deviceId, String key) {
        return GuideSp.getGuideFlag(context, deviceId, key, false);
    }

    /**
     * hasControl is simply the value stored under key, whatever flag that key names.
     */
    public static void saveBoolean(Context context, String deviceId, boolean hasControl, String key) {
        GuideSp.setGuideFlag(context, deviceId, key, hasControl);
    }

    /**
     * Clears static state in GuideSceneBuilder, which is shared by every builder instance, not
     * only this one's moreUI.
     */
    public static void resetState() {
        GuideSceneBuilder.resetStatics();
    }


    // 模式脚本只在首次调用时创建，之后复用
    public void showDelayed(View className, View customModeBtn, ArrayList<String> manualSelect, int entry) {
        // Later calls skip construction, so their views, list and entry are ignored and only
        // addModeInfo runs again on the first script.
        if (delayedScript == null) {
            delayedScript = new ModeGuideScript(guide, className, customModeBtn,
                    manualSelect, entry);
        }
        delayedScript.addModeInfo();
    }

    // 模式脚本只在首次调用时创建，之后复用
    public void showDelayedFlag(View className, View customModeBtn, ArrayList<String> manualSelect, int entry, boolean hasMapModule) {
        // If showDelayed already created the script, hasMapModule passed here has no effect.
        if (delayedScript == null) {
            delayedScript = new ModeGuideScript(guide, className, customModeBtn,
                    manualSelect, entry, hasMapModule);
        }
        delayedScript.addModeInfo();
    }

    // limitedSmart 与 callback 不使用，按 hasMapModule 为 true 显示
    public void showWithCallback(View className, View customModeBtn, ArrayList<String> manualSelect, int entry, int limitedSmart,
                                    ModeGuideScript.ModeChangeListener callback) {
        showDelayedFlag(className, customModeBtn, manualSelect, entry, true);
    }

    public void showAreaHint(View anchor, View area, View hintView) {
        // Each of these methods builds a throwaway script object; nothing is kept on this instance
        // between calls.
        new LdsModeScript(guide, anchor, area, null, 1).showGetStartedHint(hintView);
    }

    public void showTextGuide(View anchor, View area, View text_top, String stringKey) {
        new LdsModeScript(guide, anchor, area, null, 1)
                .showHint(text_top, stringKey);
    }

    public void showArrowPair(View dialog, View markView) {
        new LdsModeScript(guide, dialog, markView, null, 0).showStartInfo();
    }

    // text 作为前两个参数传入，button 未使用
    public void showListGuide(View anchor, View area, View text, View button, ArrayList<String> texts, int ldsText,
                                 int longClean, int selectGroup, ModeGuideScript.ModeChangeListener callback) {
        new LdsModeScript(guide, anchor, area, texts, ldsText)
                .addCleanStep(text, text, longClean, selectGroup, callback);
    }

    public void showSequence(View anchor, View area,
                                View modeNavigation, View modeLayout, View modeButton, View modeListView,
                                ArrayList<String> itemTexts, int startItemPos,
                                LdsModeScript.ModeSelectListener selectCallback) {
        new LdsModeScript(guide, anchor, area, itemTexts, startItemPos)
                .addDefaultLdsSteps(modeNavigation, modeLayout,
                        modeButton, modeListView, selectCallback);
    }

    public void showLinkedList(View anchor, View area,
                                  View modeNavigation, View modeLayout, ArrayList<String> itemTexts,
                                  int startItemPos, LdsModeScript.ModeSelectListener selectCallback,
                                  int[] items) {
        new LdsModeScript(guide, anchor, area, itemTexts, startItemPos)
                .addLdsMapSteps(modeNavigation, modeLayout, selectCallback, items, false);
    }

    public void showBubble(View anchor) {
        new FingerGuideScript(guide, anchor).showSpotlight();
    }

    public void showMask(View anchor) {
        new FingerGuideScript(guide, anchor).showTip(false, false);
    }

    public void showHint(View anchor) {
        new GetStartedScript(guide).showGetStarted(anchor);
    }

    public void showLinkedPair(View anchor, View area) {
        new ArrowGuideScript(guide).showArrows(anchor, area);
    }

    public void showPopup(View anchor, int resId) {
        new SpotChoiceScript(guide).showChooseSpot(anchor, resId);
    }

    // 添加一条信息，start 为 true 时立即显示
    public void addInfo(int at, View anchor, String title, MoreUIScriptBuilder.InfoPlace place, boolean start) {
        // Delegates with delayed false, so the item joins the immediate items queue.
        addInfo(at, anchor, title, place, start, false);
    }

    // 添加一条信息，start 为 true 时立即显示
    public void addInfo(int at, View anchor, String title, MoreUIScriptBuilder.InfoPlace place, boolean start, boolean delayed) {
        // The item is queued before showScript so the script handed to the controller already
        // holds it; with start false it waits for a later call on the same queue.
        moreUI.addInfoItemAt(at, anchor, title, place, delayed);
        if (start) {
            moreUI.showScript(delayed);
        }
    }

    // 添加一条带图信息，start 为 true 时立即显示
    public void addInfo(int at, View anchor, String title, MoreUIScriptBuilder.InfoPlace place, int image, int bubbleOffset, int bubbleMargin, boolean start) {
        addInfo(at, anchor, title, place, image, bubbleOffset, bubbleMargin, start, false);
    }

    // 添加一条带图信息，start 为 true 时立即显示
    public void addInfo(int at, View anchor, String title, MoreUIScriptBuilder.InfoPlace place, int image, int bubbleOffset, int bubbleMargin, boolean start, boolean delayed) {
        // A zero bubbleOffset or bubbleMargin falls back to the builder defaults of 40 and 60, and
        // image must be above zero for an image to be drawn.
        moreUI.addInfoItem(at, anchor, title, place, image, bubbleOffset, bubbleMargin, delayed);
        if (start) {
            moreUI.showScript(delayed);
        }
    }

    public void showHighlight(View anchor) {
        // Adds a separate highlight script to the controller at once, independent of both info
        // queues.
        moreUI.addHighlight(anchor);
    }

    public void setStep(int step) {
        // Requires showDelayed or showDelayedFlag to have run first, since delayedScript starts as
        // null.
        delayedScript.addPausedModeDelay(step);
    }

    public void setAutoNext(boolean autoNext) {
        // Replaces both info queues with empty ones, dropping items added but not yet shown; true
        // gives the immediate script a get-started button, false a full-screen color layer
        // instead.
        moreUI.initScripts(autoNext);
    }
}
