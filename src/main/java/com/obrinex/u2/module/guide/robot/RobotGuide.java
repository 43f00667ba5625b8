/*
 * Wraps a ScriptGuide with two kinds of helpers. Static methods store and read boolean flags
 * through GuidePrefs, keyed by an sn string and a key, and reads default to false when a flag is
 * unset. Instance methods mostly build a short-lived script object around the current guide and
 * call one method on it, while the MoreUIScriptBuilder and the mode scroller script are kept in
 * fields and reused across calls. The builder is made once in the constructor from that guide, so
 * setGuide changes only what later per-call scripts and a not-yet-created mode scroller receive.
 */
package com.obrinex.u2.module.guide.robot;

import android.content.Context;
import android.view.View;

import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.u2.module.guide.robot.script.ArrowGuideScript;
import com.obrinex.u2.module.guide.robot.script.ChooseSpotScript;
import com.obrinex.u2.module.guide.robot.script.GetStartedScript;
import com.obrinex.u2.module.guide.robot.script.LdsModeGuideScript;
import com.obrinex.u2.module.guide.robot.script.ModeScrollerGuideScript;
import com.obrinex.u2.module.guide.robot.script.MoreGuideScript;
import com.obrinex.u2.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.u2.module.guide.robot.script.RobotModeGuide;

import java.util.ArrayList;

import app.prefs2.GuidePrefs;

public class RobotGuide {

    protected ScriptGuide guide ;
    protected ModeScrollerGuideScript modeScroller;
    protected MoreUIScriptBuilder builder;

    public RobotGuide(ScriptGuide guide) {
        this.guide = guide;
        builder = new MoreUIScriptBuilder(guide);
    }

    /**
     * The value comes before the key here, the reverse of the order in which GuidePrefs.setFlag
     * takes them.
     */
    public static void setSpValue(Context context, String sn, boolean suc, String key){
        GuidePrefs.setFlag(context, sn, key, suc);
    }

    public static void setSpControl(Context context, String sn, boolean sc){
        // "key_sp_control" and "key_sp_controller" are separate flags: the Control pair of methods
        // uses the first, the Controller pair the second.
        GuidePrefs.setFlag(context, sn, "key_sp_control", sc);
    }

    public static void clearGuideState(){
        // Delegates to a static method, so the reset is not tied to this or any other RobotGuide
        // instance.
        RobotModeGuide.resetState();
    }

    public static boolean getSpController(Context context, String sn) {
        return getSpBoolean(context, sn, "key_sp_controller");
    }

    public static boolean getSpBoolean(Context context, String sn, String key){
        return GuidePrefs.getFlagWithDefault(context, sn, key, false);
    }

    public static boolean getSpControl(Context context, String sn) {
        return GuidePrefs.getFlagWithDefault(context, sn, "key_sp_control", false);
    }

    public static void setSpController(Context context, String sn, boolean bController) {
        setSpValue(context, sn, bController, "key_sp_controller");
    }

    public void setGuide(ScriptGuide guide) {
        this.guide = guide;
    }

    public void showStart(View mainView) {
        new GetStartedScript(guide).showStart(mainView);
    }

    /**
     * Requires showModeScroller, showModeScrollerGuide or startModeScroller to have run first,
     * since those are the only places modeScroller is assigned.
     */
    public void addModeStepWithDelay(final int delay){
        modeScroller.addModeStepWithDelay(delay);
    }

    public void showMoreGuide(View moreV) {
        new MoreGuideScript(guide, moreV).showWithOptions(false, false);
    }

    public void highlightView(View view){
        builder.highlightView(view);
    }

    public void addItem(int index, View view, String text, MoreUIScriptBuilder.InfoPlace place, int imageRes, int imageWidth, int imageOffset, boolean flowCtrl) {
        // This overload always passes false for run, so the item goes to the final script, which
        // is queued only when flowCtrl is true.
        addItemAndRun(index, view, text, place, imageRes, imageWidth, imageOffset, flowCtrl, false);
    }

    /**
     * run is handed to the builder as its flow-control flag, choosing the delayed script when true
     * and the final script otherwise; flowCtrl then queues that same script. E.g. flowCtrl true
     * with run true stores the item in the delayed script and queues it, while flowCtrl false only
     * stores the item.
     */
    public void addItemAndRun(int index, View view, String text, MoreUIScriptBuilder.InfoPlace place, int imageRes, int imageWidth, int imageOffset, boolean flowCtrl, boolean run){
        builder.addItem(index, view, text, place, imageRes, imageWidth, imageOffset, run);
        if(flowCtrl)
            builder.runScript(run);
    }

    public void addItem(int index, View view, String text, MoreUIScriptBuilder.InfoPlace place, boolean run) {
        // The caller's run becomes flow and run becomes false, so the item always goes to the
        // final script, and that script is queued only when the caller passed true.
        addItemAndRun(index, view, text, place, run, false);
    }

    public void addItemAndRun(int index, View view, String text, MoreUIScriptBuilder.InfoPlace place, boolean flow, boolean run) {
        builder.addItem(index, view, text, place, run);
        if(flow)
            builder.runScript(run);
    }

    public void showHint(View moreV) {
        new MoreGuideScript(guide, moreV).showHint();
    }

    public void showChooseSpot(View view, final int costTimeAll) {
        new ChooseSpotScript(guide).showChooseSpot(view, costTimeAll);
    }

    public void showLdsMode(View fingerLdsView, View fingerModeView, View modeScrollerView, View runStartView, ArrayList<String> modes, int firstModeIndex, LdsModeGuideScript.ModeSelectListener selectedListener, int[] supports) {
        new LdsModeGuideScript(guide, fingerLdsView, fingerModeView, modes, firstModeIndex)
                .initLdsMode(modeScrollerView, runStartView, selectedListener, supports, false);
    }

    public void showRobotTip(View ldsView, View modeScrollerView, View tipView) {
        new LdsModeGuideScript(guide, ldsView, modeScrollerView, null, 1).addGetStartedStep(tipView);
    }

    public void addTextStep(View ldsView, View modeScrollerView, View tipView, String message){
        new LdsModeGuideScript(guide, ldsView, modeScrollerView, null, 1).addTextStep(tipView, message);
    }

    public void addInfoStep(View ldsView, View modeScrollerView){
        new LdsModeGuideScript(guide, ldsView, modeScrollerView, null, 0).addInfoStep();
    }

    public void addCleanScript(View runStartView, View modeScrollerView, View singleView, View multipleView, ArrayList<String> modes, int modeInitIndex, int costTimeSingle, int costTimeMultiple, ModeScrollerGuideScript.ModeChangeListener changeListener) {
        new LdsModeGuideScript(guide, runStartView, modeScrollerView, modes, modeInitIndex)
                .initStartGuide(singleView, multipleView, costTimeSingle, costTimeMultiple, changeListener);
    }

    public void initLdsGuide(View modeScrollerView, View fingerLds, View fingerModeView, View runStartView, View modeScrollerContainerView, View tipView, ArrayList<String> modes, int modeInitIndex, LdsModeGuideScript.ModeSelectListener selectedListener) {
        new LdsModeGuideScript(guide, modeScrollerView, fingerLds, modes, modeInitIndex)
                .initLdsGuide(fingerModeView, runStartView, modeScrollerContainerView, tipView, selectedListener);
    }

    public void startModeScroller(View modeScrollerView, View runStartView, ArrayList<String> modes, int modeInitIndex, int scrollerPosition, ModeScrollerGuideScript.ModeChangeListener changeListener) {
        showModeScrollerGuide(modeScrollerView, runStartView, modes, modeInitIndex, true);
    }

    public void showModeScroller(View modeScrollerView, View runStartView, ArrayList<String> modes, int modeInitIndex){
        // The scroller is created only on the first call; later calls leave their views, modes and
        // index unused and just append another final step to the existing scroller.
        if(modeScroller == null)
            modeScroller = new ModeScrollerGuideScript(guide, modeScrollerView, runStartView, modes, modeInitIndex);
        modeScroller.addModeFinalStep();
    }

    public void showModeScrollerGuide(View modeScrollerView, View runStartView, ArrayList<String> modes, int modeInitIndex, boolean firstChange){
        // Same lazy creation as showModeScroller, so firstChange only matters on the call that
        // creates the scroller.
        if(modeScroller == null)
            modeScroller = new ModeScrollerGuideScript(guide, modeScrollerView, runStartView, modes, modeInitIndex, firstChange);
        modeScroller.addModeFinalStep();
    }


    public void showArrows(View viewUp, View viewDown){
        new ArrowGuideScript(guide).showArrows(viewUp, viewDown);
    }
    /**
     * 初始化全局脚本
     */
    public void initScripts(boolean showStart){
        // Replaces the builder's final and delayed scripts with new empty ones, so items added but
        // not yet queued with runScript are dropped; showStart decides whether the new final
        // script ends with the get-started button.
        builder.initScripts(showStart);
    }
}
