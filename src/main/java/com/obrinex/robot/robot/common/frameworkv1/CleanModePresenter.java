/*
 * Drives a bottom control panel that offers three cleaning modes (border, auto and spot at
 * positions 0, 1 and 2) and mirrors the robot's current clean state. Robot events for the clean
 * info or charge state keys are handed to postToUi. They end in updateBottomView, which reads the
 * state string from the main presenter and the clean info from the data hub. It then puts the
 * controller into Idle, Clean, CleanMD or GoCharge, sometimes through an animation whose end calls
 * updateBottomView again. Mode selection runs in both directions: onScrolled stores the position
 * and tells the view, while onCleanModeChanged stores it and scrolls the controller.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.view.View;
import android.view.animation.Animation;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.moreconfig.CleanModeResolver;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.controller.UIControllerV5;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanState;
import com.obrinex.robot.robotmanager.Robot;

public class CleanModePresenter extends BottomViewPresenter implements CleanModeResolver {
    private static final String TAG22 = "p0";

    public CleanModePresenter(Robot robotManager, FrameworkPresenter mainPresenter, RobotUiView view) {
        super(robotManager, mainPresenter, view);

    }


    private void onCleanStateChanged() {
        updateBottomView();
    }

    @Override
    public String[] getModeLabels() {
        // The label order must match the positions used by getCleanMode and getModeName (0 border,
        // 1 auto, 2 spot), or the scroller would show one mode and select another.
        return new String[] {MultiLangBuilder.getInstance().getString("clean_mode_border"),MultiLangBuilder.getInstance().getString("clean_mode_auto"),MultiLangBuilder.getInstance().getString("clean_mode_spot")};
    }

    @Override
    protected void updateBottomView() {

        // The controller field is inherited and may not exist yet; every branch below dereferences
        // it.
        if (controller == null) {
            return;
        }
        // In these states the controller is left exactly as it is, not even made visible.
        if (view.getState() == RobotWorkState.INACTIVE
                || view.getState() == RobotWorkState.DETACHED
                || view.getState() == RobotWorkState.CONTROLLER_HIDDEN) {
            return;
        }
        // A locked mode always shows the scroller in Idle, whatever the robot is doing.
        if (view.getState() == RobotWorkState.MODE_LOCKED) {
            controller.setVisibility(View.VISIBLE);
            controller.showModeScroller();
            controller.setState(UIControllerEnum.State.Idle);
            return;
        }
        controller.setVisibility(View.VISIBLE);
        controller.showModeScroller();


        // getCleanState3 returns null when the hub has no CleanInfo; none of the string checks
        // match null, so that case reaches the final else and shows Idle.
        if ("idle".equals(mainPresenter.getCleanState3())) {
            EcoLogger.debug(TAG22, "=== KFC bottom show idle");
            controller.setState(UIControllerEnum.State.Idle);
        } else if ("clean".equals(mainPresenter.getCleanState3())) {
            // Reaching this branch means getCleanState3 found a CleanInfo under this key and its
            // state was "clean".
            CleanState cleanMode = ((CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo")).getCleanState();
            UIControllerEnum.State state = UIControllerEnum.State.Clean;

            // A target state is only chosen when the controller is not already showing a cleaning
            // state. A null clean state or type "auto" picks Clean; any other type, e.g. "spot",
            // picks CleanMD.
            if (!UIControllerEnum.State.Clean.equals(controller.getState())
                    && !UIControllerEnum.State.CleanMD.equals(controller.getState())) {
                if (cleanMode == null || "auto".equals(cleanMode.getType())) {
                    state = UIControllerEnum.State.Clean;
                } else {
                    state = UIControllerEnum.State.CleanMD;
                }

                // The animated switch only runs while the controller is on screen. When it ends,
                // this method runs again with the controller's new state, so the pause/continue
                // logic below reflects the settled state.
                if (controller.isShown()) {
                    controller.changeStateAnimatedWithAlpha(state, UIControllerEnum.State.Idle, false, true, new Animation
                            .AnimationListener
                            () {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            updateBottomView();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                } else {
                    controller.setState(state);
                }
            } else if (UIControllerEnum.State.Clean.equals(this.controller.getState())
                    && cleanMode != null && !"auto".equals(cleanMode.getType())) {
                this.controller.setState(UIControllerEnum.State.CleanMD);
            } else if (UIControllerEnum.State.CleanMD.equals(this.controller.getState())
                    && cleanMode != null && "auto".equals(cleanMode.getType())) {
                this.controller.setState(UIControllerEnum.State.Clean);
            }

            // The hub entry is read again here with a class check before the pause/continue button
            // is chosen.
            if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {

                final CleanState cleaningCommand = ((CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo"))
                        .getCleanState();
                if (cleaningCommand != null) {
                    // The motion state is captured now, so the delayed task uses this value even
                    // if the hub changes within the 200 ms.
                    final String motionState = cleaningCommand.getMotionState();
                    controller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only "pause" shows the continue button; any other motion state,
                            // including null, shows the pause button.
                            if ("pause".equals(motionState)) {
                                controller.showContinueButton();
                            } else {
                                controller.showPauseButton();
                            }
                        }
                    }, 200L);
                }
            }
        } else if ("goCharging".equals(mainPresenter.getCleanState3())) {
            // Only UIControllerV5 has a pause flag, and it is cleared before the charging display.
            if (controller instanceof UIControllerV5) {
                ((UIControllerV5) controller).setPause(false);
            }
            // The animation is only used when going from a visible Idle panel; otherwise GoCharge
            // is set directly.
            if (controller.getState() == UIControllerEnum.State.Idle && controller.isShown()) {
                controller.changeStateAnimatedWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle,
                        false, true, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                updateBottomView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            } else {
                controller.setState(UIControllerEnum.State.GoCharge);
            }
        } else {
            controller.setState(UIControllerEnum.State.Idle);
        }


    }

    @Override
    public UIControllerEnum.ViewType[] getViewTypes() {
        // These seven view types are the controls this presenter handles on the panel.
        return new UIControllerEnum.ViewType[]{UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.GoCharge,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean, UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.StopCleanMD,
                UIControllerEnum.ViewType.StopGoCharge};
    }

    @Override
    public void onCleanModeChanged(int mode) {
        // The field is inherited. Equal values are ignored, so repeated reports of the same mode
        // do not rescroll the controller.
        if (this.cleanMode != mode) {
            EcoLogger.debug(TAG22, "=== page change mode");
            cleanMode = mode;
            controller.scrollToMode(mode);

        }
    }

    @Override
    public void onViewClicked(UIControllerEnum.ViewType viewTag) {
        super.onViewClicked(viewTag);
        // Base handling runs first; StopCleanMD additionally shows a hint on the view.
        if (viewTag.equals(UIControllerEnum.ViewType.StopCleanMD)) {
            view.showHint();
        }
    }

    @Override
    public void onRobotEvent(int type, String key, Object oldObj, Object newObj) {
        // Both instanceof checks are false for null, so a first report with no old value skips
        // this. Only a change from non-idle to idle calls isModeSelectable(1).
        if("CALCED_cleaninfo".equals(key) && oldObj instanceof CleanInfo && newObj instanceof CleanInfo){
            CleanInfo oldCleanInfo = (CleanInfo) oldObj;
            CleanInfo cleanInfo = (CleanInfo) newObj;
            if(!"idle".equals(oldCleanInfo.getState()) && "idle".equals(cleanInfo.getState())){
                controller.isModeSelectable(1);
            }
        }
        // Clean info and charge state changes both redraw the panel, and they go through postToUi
        // rather than touching the controller on the calling thread.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_chargestate".equals(key)) {
            postToUi(() -> {
                onCleanStateChanged();
            });
        }
    }

    @Override
    public CleanMode getCleanMode(int modePosition) {
        CleanMode mode;
        // Any position outside 0 to 2, e.g. -1 or 5, falls back to AUTO.
        if (modePosition == 0) {
            mode = CleanMode.BORDER;
        } else if (modePosition == 1) {
            mode = CleanMode.AUTO;
        } else if (modePosition == 2) {
            mode = CleanMode.SPOT;
        } else {
            mode = CleanMode.AUTO;
        }

        return mode;
    }

    @Override
    public void onScrolled(int mode) {
        EcoLogger.info(TAG22, "onSelectMode : " + mode);
        // Unlike onCleanModeChanged, this does not call scrollToMode; it only records the position
        // and passes it to the view.
        this.cleanMode = mode;
        view.selectCleanMode(cleanMode);
    }

    @Override
    public String getModeName(int modePosition) {
        String mode;
        // This uses the same position mapping as getCleanMode, with "auto" as the fallback for
        // unknown positions.
        if (modePosition == 0) {
            mode = "border";
        } else if (modePosition == 1) {
            mode = "auto";
        } else if (modePosition == 2) {
            mode = "spot";
        } else {
            mode = "auto";
        }

        return mode;
    }

    @Override
    public boolean isBottomViewEnabled() {
        // This presenter always reports its bottom view as disabled.
        return false;
    }
}
