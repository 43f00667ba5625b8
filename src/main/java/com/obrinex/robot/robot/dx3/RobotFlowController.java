/*
 * Drives the controller screen's start-up flow through the RobotState2 modes PREPARE, GUIDE,
 * WAIT_DATA, FINAL_GUIDE and NORMAL. It also routes both startFullClean and stopClean through a
 * senior-guide check. advanceFlow takes one step per mode and calls itself with closeDialog false
 * after each change. A single outer call can therefore pass through several modes, and only that
 * outer call dismisses the dialog. The guideShown field makes the privacy prompt answer true once
 * per instance.
 */
package com.obrinex.robot.robot.dx3;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.widget.ad.AdWidget;

import com.elnolor.recommend.widget.AdJumpTracker;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.dr935.Dr935Manager;
import com.obrinex.robot.robot.module.guide.robot.GuideRobotScripts;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotmanager.RobotAd;

public class RobotFlowController extends Dr935Manager {
    /**
     * Set by the first needsPrivacyPrompt call and never cleared, so only that first call returns
     * true.
     */
    private boolean guideShown = false;

    public RobotFlowController(RobotDeviceBase ecoProtocolClient, RobotFrameView viewHost) {
        super(ecoProtocolClient, viewHost);
    }

    /**
     * Calls finishGuide2 in every case. When the robot data has "senior_guide" it runs after the
     * advanced mode query succeeds or fails; otherwise it runs at once. The query's result is not
     * used, so the query only delays the finish until the robot answers.
     */
    private void checkSeniorGuide() {
        if(robot != null && robot.getData().containsKey("senior_guide")) {
            robot.queryAdvancedMode(new ProtocolCallback<AdvancedMode>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<AdvancedMode> ret) {
                    finishGuide2();
                }

                @Override
                public void onFail(int errno, String errstr) {
                    finishGuide2();
                }
            });
        } else {
            finishGuide2();
        }
    }

    /**
     * Shows the "ad_controler_pop" ad for this robot's mid only when the found widget is a
     * DialogFragment and the view's context is a FragmentActivity. In any other case nothing
     * happens.
     */
    private void showAdPopup() {
        RobotAd robotAd = robot.getRobotAd();
        if(robotAd == null) return;
        AdWidget popup = RecommendManager.getInstance().findAdView("ad_controler_pop", robotAd.mid);
        if(popup instanceof DialogFragment) {
            if(!(view.getContext() instanceof FragmentActivity)) return;
            FragmentManager manager = ((FragmentActivity) view.getContext())
                    .getSupportFragmentManager();
            ((DialogFragment) popup).show(manager, "ad_controler_pop");
            popup.setOnAdListener(new AdJumpTracker(view.getContext()));
        }
    }

    /**
     * Uses super.stopClean because this class's stopClean calls checkSeniorGuide, which would lead
     * back here without end.
     */
    private void finishGuide2() {
        super.stopClean();
    }

    @Override
    protected boolean needsPrivacyPrompt() {
        if(!guideShown) {
            guideShown = true;
            return true;
        }
        return false;
    }

    @Override
    protected void advanceFlow(boolean closeDialog) {
        if(view.getCleanMode() == RobotState2.PREPARE) {
            // In PREPARE, if needsOtaUpdate is false, nothing changes and the flow stays in
            // PREPARE.
            if(needsOtaUpdate() && !isPrivacyAccepted()) {
                finishGuide();
            } else if(needsOtaUpdate()) {
                view.setCleanMode(RobotState2.GUIDE);
                advanceFlow(false);
                if(closeDialog) {
                    view.dismissDialog();
                }
            }
        } else if(view.getCleanMode() == RobotState2.GUIDE) {
            // needsPrivacyPrompt is evaluated first and uses up guideShown even when the later
            // checks fail. So the first pass that has an ad and no saved controller flag shows the
            // guide, and the next pass moves on to WAIT_DATA.
            if(needsPrivacyPrompt() && robot.getRobotAd() != null && !GuideRobotScripts.readControllerFlag(view.getContext(), robot.getRobotAd().sn)) {
                view.showGoCharging();
            } else {
                view.setCleanMode(RobotState2.WAIT_DATA);
                advanceFlow(false);
                if(closeDialog) {
                    view.dismissDialog();
                }
            }
        } else if(view.getCleanMode() == RobotState2.WAIT_DATA) {
            // Stays in WAIT_DATA until both clean info and map info are present, so a later call
            // must retry.
            if(!hasCleanInfo() || !hasMapInfo()) return;
            view.setCleanMode(RobotState2.FINAL_GUIDE);
            advanceFlow(false);
            if(closeDialog) {
                view.dismissDialog();
            }
        } else if(view.getCleanMode() == RobotState2.FINAL_GUIDE) {
            // isEnabled is always true here, so FINAL_GUIDE moves on to NORMAL only once the
            // controller flag has been saved, or when the robot has no ad data.
            if(isEnabled() && robot.getRobotAd() != null && !GuideRobotScripts.readControllerFlag(view.getContext(), robot.getRobotAd().sn)) {
                view.refreshCleanState();
            } else {
                view.setCleanMode(RobotState2.NORMAL);
                // The ad popup is offered only when the flow reaches NORMAL while the clean state
                // is idle.
                if("idle".equals(getCleanStateName())) {
                    showAdPopup();
                }
                view.dismissDialog();
            }
        }
    }


    /**
     * Sends a Voice with enable 1, with no callback, only when the robot data's "deebot_voice"
     * entry is true.
     */
    public void enableVoice() {
        if (robot != null && robot.getData().get("deebot_voice") != null && (Boolean) robot.getData().get("deebot_voice")) {
            Voice voice = new Voice();
            voice.setEnable(1);
            robot.setVoice(voice, null);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * A full clean request ends in the parent's stopClean through checkSeniorGuide, not in a
     * start.
     */
    @Override
    public void startFullClean() {
        checkSeniorGuide();
    }

    @Override
    public boolean isPauseAllowed() {
        return true;
    }

    @Override
    public void stopClean() {
        checkSeniorGuide();
        enableVoice();
    }
}
