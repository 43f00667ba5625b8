/*
 * Presenter that steps a robot screen through startup checks: firmware update, privacy prompt,
 * device data, then the guide. Each check that passes moves the view's state on and recurses into
 * the next check. The chain stops while a check is pending or a prompt or guide is shown. Both
 * data-loading entry points pass through an optional advanced-mode query before handing over to
 * the parent's initData. On reaching READY, an ad dialog may appear.
 */
package com.obrinex.robot.ui.presenter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnolor.recommend.RecommendManager;
import com.elnolor.recommend.widget.JumpAdListener;
import com.elnolor.recommend.widget.ad.AdWidget;
import com.obrinex.robot.dr935.DR935Manager;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.module.guide.overlay.robot.ScriptGuideController;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotmanager.RobotInfo2;

public class GuidePresenter extends DR935Manager {

    // guide shown only once.
    private boolean guideShown = false;

    public GuidePresenter(RobotDeviceBase deviceModel, RobotUiView view) {
        super(deviceModel, view);
    }

    /**
     * The advanced-mode reply is not used: success and failure both call finishGuide, so the query
     * only delays it. Without a client or the senior_guide key, finishGuide runs at once.
     */
    private void checkSeniorGuide() {
        if (protocolClient != null && protocolClient.getDataMap().containsKey("senior_guide")) {
            protocolClient.getAdvancedMode(new ResultCallback<AdvancedMode>() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<AdvancedMode> body) {
                    finishGuide();
                }

                @Override
                public void onFail(int code, String msg) {
                    finishGuide();
                }
            });
        } else {
            finishGuide();
        }
    }

    /**
     * The ad is looked up by tag and firmware version. It is shown only when it is a
     * DialogFragment and the view's context is a FragmentActivity.
     */
    private void showAdPopup() {
        RobotInfo2 robotInfo = protocolClient.getInfo();
        if (null != robotInfo) {
            String tag = "ad_controler_pop";

            AdWidget adFragment = RecommendManager.getInstance().findAdView(tag, robotInfo.firmwareVersion);
            if (adFragment instanceof DialogFragment) {
                if (!(view.getContext() instanceof FragmentActivity)) {
                    return;
                }

                FragmentActivity fragmentActivity = (FragmentActivity) view.getContext();
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();

                DialogFragment dialogFragment = (DialogFragment) adFragment;
                dialogFragment.show(fm, tag);

                JumpAdListener jumpAdLinstener = new JumpAdListener(view.getContext());
                adFragment.setOnAdListener(jumpAdLinstener);

            }
        }
    }

    /**
     * Calls the parent's initData directly, because this class's override would loop back into
     * checkSeniorGuide.
     */
    private void finishGuide() {
        super.initData();
    }

    /**
     * True only on the first call per instance; the call itself clears it.
     */
    @Override
    protected boolean needsPrivacyPrompt() {
        if (!guideShown) {
            guideShown = true;
            return true;
        }
        return false;
    }

    @Override
    protected void advanceState(boolean advanceExitCheck) {
        if (view.getState() == RobotWorkState.CHECK_OTA) {
            // An update that is needed while the protocol is unaccepted turns on AI mode and stops
            // the chain. With no update needed, the state stays CHECK_OTA.
            if (isOtaUpdateRequired()) {
                if (!isProtocolAccepted()) {
                    enableAiMode();
                    return;
                }
            }
            if (isOtaUpdateRequired()) {
                view.setState(RobotWorkState.CHECK_PRIVACY);
                advanceState(false);
                if (advanceExitCheck) {
                    view.onRefresh();
                }
            }
        } else if (view.getState() == RobotWorkState.CHECK_PRIVACY) {
            // needsPrivacyPrompt is evaluated first, so the one-time prompt is used up even when
            // the controller flag then suppresses it.
            if (needsPrivacyPrompt() && !ScriptGuideController.isControllerFlag(view.getContext(), protocolClient.getInfo().robotModel)) {
                view.showPrivacyPrompt();
                return;
            }
            view.setState(RobotWorkState.CHECK_DATA);
            advanceState(false);
            if (advanceExitCheck) {
                view.onRefresh();
            }
        } else if (view.getState() == RobotWorkState.CHECK_DATA) {
            // Without both clean info and map state, the state stays CHECK_DATA until a later
            // call.
            if (hasCleanInfo()) {
                if (hasMapState()) {
                    view.setState(RobotWorkState.CHECK_GUIDE);
                    advanceState(false);
                    if (advanceExitCheck) {
                        view.onRefresh();
                    }
                }
            }
        } else if (view.getState() == RobotWorkState.CHECK_GUIDE) {
            // isEnabled returns true in this class, so READY is reached only through the
            // controller flag; otherwise the guide is shown and the state stays CHECK_GUIDE.
            if (!isEnabled() || ScriptGuideController.isControllerFlag(view.getContext(), protocolClient.getInfo().robotModel)) {
                view.setState(RobotWorkState.READY);
                if ("idle".equals(getCleanState()))
                    showAdPopup();
                view.onRefresh();
            } else {
                view.showGuide();
            }
        }
    }

    /**
     * 开启语音播报
     */
    public void enableVoice() {
        // Acts only when deebot_voice holds a Boolean. A false value sends nothing, so voice is
        // never switched off here.
        if (protocolClient == null || protocolClient.getDataMap().get("deebot_voice") == null) {
            return;
        }
        boolean isOpen = (boolean) protocolClient.getDataMap().get("deebot_voice");
        if (isOpen) {
            Voice voice = new Voice();
            voice.setEnable(1);
            protocolClient.setVoice(voice, null);
        }
    }

    @Override
    public void loadDeviceData() {
        checkSeniorGuide();
    }

    @Override
    public void initData() {
        // enableVoice does not wait for the advanced-mode reply.
        checkSeniorGuide();
        enableVoice();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isBusy() {
        return true;
    }
}
