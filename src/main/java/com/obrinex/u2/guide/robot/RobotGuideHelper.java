/*
 * Facade over a guide host: static methods read and write per-product guide flags through
 * GuideStore, and instance methods start guide scripts that draw on the stored host. Most show
 * methods build a new script object per call. MoreUIScriptBuilder is created once in the
 * constructor, and ModeScrollScript is created on the first showSteps or showStepsFlag call and
 * reused afterwards. setStep needs that ModeScrollScript to exist, so it must follow one of those
 * two calls.
 */
package com.obrinex.u2.guide.robot;

import android.content.Context;
import android.view.View;

import com.obrinex.libs.guide.guide.script.ScriptGuide;
import com.obrinex.core.cache.GuideStore;
import com.obrinex.u2.module.guide.robot.script.ChooseSpotGuideScript;
import com.obrinex.u2.module.guide.robot.script.GetStartedGuideScript;
import com.obrinex.u2.module.guide.robot.script.ModeScrollScript;
import com.obrinex.u2.module.guide.robot.script.MoreInfoGuideScript;
import com.obrinex.u2.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.u2.module.guide.robot.script.RobotGuideScript;
import com.obrinex.u2.module.guide.robot.script.RobotGuideSteps;
import com.obrinex.u2.module.guide.robot.script.TwoArrowGuideScript;

import java.util.ArrayList;

public class RobotGuideHelper {

  protected ScriptGuide host;
  /**
   * Built once from the constructor's host; setHost does not rebuild it.
   */
  protected MoreUIScriptBuilder scriptBuilder;
  /**
   * Null until showSteps or showStepsFlag runs.
   */
  protected ModeScrollScript robotScript;

  public RobotGuideHelper(ScriptGuide host) {
    this.host = host;
    this.scriptBuilder = new MoreUIScriptBuilder(this.host);
  }

  /**
   * The key comes last here but third in the GuideStore call; canShow is the stored value.
   */
  public static void saveBoolean(
      Context context, String productItem, boolean canShow, String key) {
    GuideStore.setGuideShown(context, productItem, key, canShow);
  }

  /**
   * Shares the "key_sp_control" key with isControlEnabled; the controller flag uses a separate
   * key, so the two flags are independent.
   */
  public static void saveControlFlag(Context context, String did, boolean shown) {
    GuideStore.setGuideShown(context, did, "key_sp_control", shown);
  }

  public static void clearRobotScript() {
    RobotGuideSteps.resetStaticState();
  }

  public static boolean isControllerEnabled(Context context, String productItem) {
    return readBoolean(context, productItem, "key_sp_controller");
  }

  public static boolean readBoolean(Context context, String productItem, String key) {
    // Missing entries read as false.
    return GuideStore.isGuideShownOrDefault(context, productItem, key, false);
  }

  public static boolean isControlEnabled(Context context, String productItem) {
    return GuideStore.isGuideShownOrDefault(context, productItem, "key_sp_control", false);
  }

  public static void saveControllerFlag(Context context, String did, boolean shown) {
    saveBoolean(context, did, shown, "key_sp_controller");
  }

  /**
   * Only scripts created after this call use the new host; scriptBuilder and an existing
   * robotScript keep the host they were built with.
   */
  public void setHost(ScriptGuide host) {
    this.host = host;
  }

  public void showPointer(View view_more) {
    new GetStartedGuideScript(host).showGetStarted(view_more);
  }

  public void setStep(int step) {
    // Throws NullPointerException if no showSteps or showStepsFlag call has created robotScript
    // yet.
    robotScript.addModeStepAfterDelay(step);
  }

  public void showMask(View view) {
    new MoreInfoGuideScript(host, view).showConfigurableFingerGuide(false, false);
  }

  public void hideView(View view) {
    // Delegates to the builder's showHighlight, not to a hide call.
    scriptBuilder.showHighlight(view);
  }

  public void addInfoAt(
      int seq,
      View view,
      String text,
      MoreUIScriptBuilder.InfoPlace place,
      int width,
      int height,
      int dp,
      boolean show) {
    // Same as addInfoWithFlag with useHeight false.
    addInfoWithFlag(seq, view, text, place, width, height, dp, show, false);
  }

  public void addInfoWithFlag(
      int seq,
      View view,
      String text,
      MoreUIScriptBuilder.InfoPlace place,
      int width,
      int height,
      int dp,
      boolean show,
      boolean useHeight) {
    // The item is always queued, but showScript only runs when show is true. Several items can
    // therefore be queued with show false and displayed by a last call that passes true.
    scriptBuilder.enqueueItem(seq, view, text, place, width, height, dp, useHeight);
    if (show) {
      scriptBuilder.showScript(useHeight);
    }
  }

  public void addInfoBasic(
      int seq, View view, String text, MoreUIScriptBuilder.InfoPlace place, boolean show) {
    addInfoBasicWithFlag(seq, view, text, place, show, false);
  }

  public void addInfoBasicWithFlag(
      int seq,
      View view,
      String text,
      MoreUIScriptBuilder.InfoPlace place,
      boolean show,
      boolean fullText) {
    // fullText is passed both to the queued item and to showScript.
    scriptBuilder.addItemWithFlag(seq, view, text, place, fullText);
    if (show) {
      scriptBuilder.showScript(fullText);
    }
  }

  public void showHighlight(View view_more) {
    new MoreInfoGuideScript(host, view_more).showMoreInfo();
  }

  public void showRing(View view_more, int resId) {
    new ChooseSpotGuideScript(host).showChooseSpot(view_more, resId);
  }

  public void showMultiStep(
      View step1,
      View step2,
      View step3,
      View step4,
      ArrayList<String> modes,
      int interval,
      RobotGuideScript.OnStepSelectListener callback,
      int[] pauseColors) {
    new RobotGuideScript(host, step1, step2, modes, interval)
        .initLdsModeScript(step3, step4, callback, pauseColors, false);
  }

  public void showSingle(View step1, View step2, View step3) {
    // showSingle and showLabeled pass no mode list and interval 1; showPair passes interval 0.
    new RobotGuideScript(host, step1, step2, null, 1).addHighlightStep(step3);
  }

  public void showLabeled(View step1, View step2, View step3, String title) {
    new RobotGuideScript(host, step1, step2, null, 1).addHighlightStepWithText(step3, title);
  }

  public void showPair(View view_more, View clean_auto) {
    new RobotGuideScript(host, view_more, clean_auto, null, 0).addCleanButtonStep();
  }

  public void showStepper(
      View view_more,
      View clean_auto,
      View step1,
      View step2,
      ArrayList<String> modes,
      int interval,
      int pauseColor,
      int confirmColor,
      ModeScrollScript.OnModeSelectedListener callback) {
    new RobotGuideScript(host, view_more, clean_auto, modes, interval)
        .addHomeStep(step1, step2, pauseColor, confirmColor, callback);
  }

  public void showPairSteps(
      View step1,
      View step2,
      View step3,
      View step4,
      View step5,
      View step6,
      ArrayList<String> modes,
      int interval,
      RobotGuideScript.OnStepSelectListener callback) {
    new RobotGuideScript(host, step1, step2, modes, interval)
        .initDefaultLdsScript(step3, step4, step5, step6, callback);
  }

  public void showStepsWithListener(
      View start,
      View end,
      ArrayList<String> modes,
      int interval,
      int pauseColor,
      ModeScrollScript.OnModeSelectedListener callback) {
    showStepsFlag(start, end, modes, interval, true);
  }

  public void showSteps(View start, View end, ArrayList<String> modes, int interval) {
    // Only the first call's views, modes and interval are used; later calls reuse the same script
    // and just add another mode confirm step.
    if (robotScript == null) {
      robotScript = new ModeScrollScript(host, start, end, modes, interval);
    }
    robotScript.addModeConfirmStep();
  }

  public void showStepsFlag(
      View start, View end, ArrayList<String> modes, int interval, boolean useListener) {
    // Same reuse rule as showSteps; useListener only matters on the call that creates the script.
    if (robotScript == null) {
      robotScript = new ModeScrollScript(host, start, end, modes, interval, useListener);
    }
    robotScript.addModeConfirmStep();
  }

  public void showDelayed(View anchor, View target) {
    new TwoArrowGuideScript(host).showTwoArrows(anchor, target);
  }

  public void setAutoMode(boolean autoMode) {
    scriptBuilder.initScripts(autoMode);
  }
}
