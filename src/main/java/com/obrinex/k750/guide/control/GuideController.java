/*
 * Forwards guide requests to script classes that all draw on a shared ScriptGuide, and offers
 * static helpers that keep boolean flags per serial number through GuidePrefs. Tip and info steps
 * go through one MoreUIScriptBuilder made in the constructor; they pile up there until a call
 * passes isFinish true, which starts the whole queue. Each map, spot, focus and finger script is
 * built fresh on each call, so nothing carries over between those calls. The ModeGuideScript in
 * sceneDelay is the exception: it is made once and then restarted.
 */
package com.obrinex.k750.guide.control;

import android.content.Context;
import android.view.View;

import com.obrinex.k750.prefs.GuidePrefs;
import com.obrinex.k750.guide.overlay.ScriptGuide;
import com.obrinex.k750.module.guide.robot.script.BaseGuideScript;
import com.obrinex.k750.module.guide.robot.script.ChooseSpotGuide;
import com.obrinex.k750.module.guide.robot.script.FingerGuideScript;
import com.obrinex.k750.module.guide.robot.script.GetStartedGuide;
import com.obrinex.k750.module.guide.robot.script.MapGuideScript;
import com.obrinex.k750.module.guide.robot.script.ModeGuideScript;
import com.obrinex.k750.module.guide.robot.script.MoreUIScriptBuilder;
import com.obrinex.k750.module.guide.robot.script.TwoSpotGuide;

import java.util.ArrayList;

public class GuideController {
    /**
     * Handed to each script that the show methods build; setGuide replaces it for scripts built
     * afterwards.
     */
    protected ScriptGuide guide;
    /**
     * Built lazily by whichever of startSceneDelay or startDelayedScene runs first, then reused,
     * so the arguments of later calls are ignored.
     */
    protected ModeGuideScript sceneDelay;
    /**
     * Tied to the guide passed to the constructor; it keeps queued steps across showInfo and
     * showTip calls.
     */
    protected MoreUIScriptBuilder scriptBuilder;

    public GuideController(ScriptGuide guide) {
        this.guide = guide;
        scriptBuilder = new MoreUIScriptBuilder(guide);
    }

    /**
     * Scripts built after this call use the new guide, but scriptBuilder still points at the guide
     * it was built with.
     */
    public void setGuide(ScriptGuide guide) {
        this.guide = guide;
    }

    /**
     * Flags are keyed by both serial number and key, so each device keeps its own value; note that
     * the boolean comes before the key here, unlike in GuidePrefs.setGuideFlag.
     */
    public static void putPreference(Context context, String serialNumber, boolean on, String key) {
        GuidePrefs.setGuideFlag(context, serialNumber, key, on);
    }

    public static void putControlPreference(Context context, String serialNumber, boolean on) {
        GuidePrefs.setGuideFlag(context, serialNumber, "key_sp_control", on);
    }

    /**
     * A flag that was never written reads as false.
     */
    public static boolean getPreference(Context context, String serialNumber, String key) {
        return GuidePrefs.getGuideFlagOrDefault(context, serialNumber, key, false);
    }

    public static boolean getControlPreference(Context context, String serialNumber) {
        return GuidePrefs.getGuideFlagOrDefault(context, serialNumber, "key_sp_control", false);
    }

    /**
     * Uses "key_sp_controller", a different flag from the "key_sp_control" read by
     * getControlPreference.
     */
    public static boolean getControllerPreference(Context context, String serialNumber) {
        return getPreference(context, serialNumber, "key_sp_controller");
    }

    public static void putControllerPreference(Context context, String serialNumber, boolean on) {
        putPreference(context, serialNumber, on, "key_sp_controller");
    }

    /**
     * Resets static state that all BaseGuideScript instances share.
     */
    public static void resetScript() {
        BaseGuideScript.resetStatics();
    }

    public void showFrame(View target) {
        scriptBuilder.showHighlight(target);
    }
    public void showInfo(int stepId, View target, String tip, MoreUIScriptBuilder.InfoPlace place, int type, int buttonPlace, int key, boolean isFinish) {
        showInfoWithPosition(stepId, target, tip, place, type, buttonPlace, key, isFinish, false);
    }
    /**
     * Each call only queues a step; the queue starts on the call with isFinish true, using that
     * call's isShowDown. For example, three calls with isFinish false, false, true queue three
     * steps and then start them once.
     */
    public void showInfoWithPosition(int stepId, View target, String tip, MoreUIScriptBuilder.InfoPlace place, int type, int buttonPlace, int key, boolean isFinish, boolean isShowDown) {
        scriptBuilder.queueStep(stepId, target, tip, place, type, buttonPlace, key, isShowDown);
        if (isFinish) {
            scriptBuilder.startSteps(isShowDown);
        }
    }
    public void showTip(int stepId, View target, String tip, MoreUIScriptBuilder.InfoPlace place, boolean isFinish) {
        showTipWithArrow(stepId, target, tip, place, isFinish, false);
    }
    /**
     * Same queue-then-start pattern as showInfoWithPosition, but the step is added through
     * addStepTimed.
     */
    public void showTipWithArrow(int stepId, View target, String tip, MoreUIScriptBuilder.InfoPlace place,boolean isFinish, boolean isShowDown) {
        scriptBuilder.addStepTimed(stepId, target, tip, place, isShowDown);
        if (isFinish) {
            scriptBuilder.startSteps(isShowDown);
        }
    }
    /**
     * A new MapGuideScript is built for each call over the current guide, and location is passed
     * through to showWithLocation.
     */
    public void showSceneWithLocation(View dropDownView, View mainMap, View highlight, View target, ArrayList<String> delay, int delayTime, MapGuideScript.StepCallback callback, int[] location) {
        new MapGuideScript(this.guide, dropDownView, mainMap, delay, delayTime).showWithLocation(highlight, target, callback, location, false);
    }
    public void showScene(View itemView, View target, View highlight, View secondView, ArrayList<String> delay, int delayTime, int offX, int offY, ModeGuideScript.ModeCallback callback) {
        new MapGuideScript(this.guide, itemView, target, delay, delayTime).showScene(highlight, secondView, offX, offY, callback);
    }
    public void showMultiScene(View dropDownView, View mainMap, View clipList, View virtualSelected, View inputMap, View inputPos, ArrayList<String> delay, int delayTime, MapGuideScript.StepCallback callback) {
        new MapGuideScript(this.guide, dropDownView, mainMap, delay, delayTime).showMultiScene(clipList, virtualSelected, inputMap, inputPos, callback);
    }
    public void showClipGuide(View dropDownView, View clipList, View target) {
        new MapGuideScript(this.guide, dropDownView, clipList, null, 1).showClip(target);
    }
    public void showInputGuide(View target, View dropDownView, View inputMap, String ap) {
        new MapGuideScript(this.guide, target, dropDownView, null, 1).showInput(inputMap, ap);
    }
    public void showSimpleGuide(View anchor, View box) {
        new MapGuideScript(this.guide, anchor, box, null, 0).showSimple();
    }
    /**
     * Hands off to startDelayedScene with isFinish true.
     */
    public void showDelayedScene(View skip, final View next, ArrayList<String> delay, int delayTime, final int size, ModeGuideScript.ModeCallback callback) {
        startDelayedScene(skip, next, delay, delayTime, true);
    }
    /**
     * If sceneDelay already exists, only start is called again and these arguments have no effect.
     */
    public void startSceneDelay(View skip, final View next, ArrayList<String> delay, int delayTime) {
        if (this.sceneDelay == null) {
            this.sceneDelay = new ModeGuideScript(this.guide, skip, next, delay, delayTime);
        }
        this.sceneDelay.start();
    }
    /**
     * sceneDelay must already exist from startSceneDelay or startDelayedScene, or this throws
     * NullPointerException.
     */
    public void setDelay(int time) {
        this.sceneDelay.showModeAfterDelay(time);
    }
    /**
     * Like the methods below it, this builds a new single-use script for each call.
     */
    public void showChainGuide(View skip, View next) {
        TwoSpotGuide script = new TwoSpotGuide(this.guide);
        script.showTwoSpots(skip, next);
    }
    public void showIndicator(View target, int type) {
        ChooseSpotGuide script = new ChooseSpotGuide(this.guide);
        script.showSpotGuides(target, type);
    }
    public void showFocusView(View view) {
        GetStartedGuide script = new GetStartedGuide(this.guide);
        script.showGetStarted(view);
    }
    public void showHighlight(View target) {
        FingerGuideScript script = new FingerGuideScript(this.guide, target);
        script.show();
    }
    public void showClickGuide(View target) {
        FingerGuideScript script = new FingerGuideScript(this.guide, target);
        // Unlike showHighlight, which calls show, this drives the finger script through play.
        script.play(false, false);
    }
    public void setScriptVisible(boolean visible) {
        scriptBuilder.initSteps(visible);
    }

    /**
     * isFinish only takes effect when this call creates sceneDelay; if startSceneDelay made it
     * first, the script built without isFinish is restarted instead.
     */
    public void startDelayedScene(View skip, final View next, ArrayList<String> delayedSteps, int delayedTime, boolean isFinish) {
        if (sceneDelay == null) {
            sceneDelay = new ModeGuideScript(guide, skip, next, delayedSteps, delayedTime, isFinish);
        }
        sceneDelay.start();
    }
}
