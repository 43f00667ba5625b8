/*
 * Drives the bottom action bar from the robot's clean state. Clean-info and charge-state events
 * are posted to the main thread. There refreshView maps the presenter's clean state name to a
 * UIControllerEnum state. When the bar is visible it animates from Idle and runs itself again once
 * the animation ends. Slide positions 0, 1 and 2 map to border, auto and spot, both as localized
 * labels and as CleanMode values. selectedMode and uiController are inherited from
 * BottomViewPresenter.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.view.View;
import android.view.animation.Animation;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.cleancontrol.CleanModeSource;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.controller.UIControllerV5;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanState;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotmanager.RobotManager;

/**
 * <pre>
 *     desc   : bottom bar action bar presenter
 * </pre>
 */
public class BottomBarPresenter extends BottomViewPresenter implements CleanModeSource {
    private static final String TAG = "e";
    @Override
    public boolean isDefaultEnabled() {
        return false;
    }
    public BottomBarPresenter(RobotManager robotManager, BaseRobotPresenter robotPresenter,
                             RobotFrameView viewHost) {
        super(robotManager, robotPresenter, viewHost);
    }

    //get cleanModes
    @Override
    public String[] getModeNames() {
        // The order must match getModeName and getCleanMode: 0 border, 1 auto, 2 spot. Labels come
        // from the multi-language loader on every call.
        String[] cleanModes = {
                MultiLangBuilder.getLoader().getString("clean_mode_border"),
                MultiLangBuilder.getLoader().getString("clean_mode_auto"),
                MultiLangBuilder.getLoader().getString("clean_mode_spot")
        };
        return cleanModes;
    }

    /**
     * This is what onRobotEvent's posted runnable calls; it only delegates to refreshView.
     */
    private void refreshBottomBar() {
        refreshView();
    }


    @Override
    protected void refreshView() {
        // There is nothing to draw until the superclass has set a controller.
        if (uiController == null) {
            return;
        }
        // Edit, settings and full-map screens leave the bar exactly as it is.
        if (viewHost.getCleanMode() == RobotState2.EDIT
                || viewHost.getCleanMode() == RobotState2.SETTINGS
                || viewHost.getCleanMode() == RobotState2.FULL_MAP) {
            // no refresh in these modes
        } else if (viewHost.getCleanMode() == RobotState2.ENGINEERING) {
            // Engineering mode always shows an idle bar, whatever the robot is doing.
            uiController.setVisibility(View.VISIBLE);
            uiController.setTextScrollerEnable(true);
            uiController.setState(UIControllerEnum.State.Idle);
        } else {
            uiController.setVisibility(View.VISIBLE);
            uiController.setTextScrollerEnable(true);
            // getCleanStateName may return null; comparing from the literal side sends that case
            // to the final Idle branch.
            if ("idle".equals(presenter.getCleanStateName())) {
                LogUtil.Logger.d(TAG, "=== KFC bottom show idle");
                uiController.setState(UIControllerEnum.State.Idle);
            } else if ("clean".equals(presenter.getCleanStateName())) {
                // A clean state whose type is anything other than "auto" uses CleanMD. A null
                // clean state or the type "auto" uses Clean.
                CleanState cleanState = ((CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo")).getCleanState();
                // When the bar already shows a clean state, it swaps between Clean and CleanMD
                // without animation, and only when the type no longer fits. For example, Clean
                // with type "spot" becomes CleanMD, and CleanMD with type "auto" goes back to
                // Clean.
                if (UIControllerEnum.State.Clean.equals(uiController.getState()) || UIControllerEnum.State.CleanMD.equals(uiController.getState())) {
                    if (UIControllerEnum.State.Clean.equals(uiController.getState())
                            && cleanState != null && !"auto".equals(cleanState.getType())) {
                        uiController.setState(UIControllerEnum.State.CleanMD);
                    } else if (UIControllerEnum.State.CleanMD.equals(uiController.getState())
                            && (cleanState == null || "auto".equals(cleanState.getType()))) {
                        uiController.setState(UIControllerEnum.State.Clean);
                    }
                } else {
                    // Coming from any other state, the target is picked first, then animated from
                    // Idle if the bar is on screen.
                    UIControllerEnum.State nextState = UIControllerEnum.State.Clean;
                    if (cleanState != null && !"auto".equals(cleanState.getType())) {
                        nextState = UIControllerEnum.State.CleanMD;
                    }
                    if (uiController.isShown()) {
                        uiController.changeStateAnimatedWithAlpha(nextState, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Running again after the animation brings the bar in line with
                                // any state that arrived while the animation played.
                                refreshView();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        uiController.setState(nextState);
                    }
                }
                // The motion state is read now and the button is switched 200 ms later: "pause"
                // shows Continue, and anything else shows Pause.
                if (TypeChecks.isClassNamed(
                        robotManager.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                    final CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
                    CleanState cleanState1 = cleanInfo.getCleanState();
                    if (cleanState1 != null) {
                        final String motionState = cleanState1.getMotionState();
                        uiController.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if ("pause".equals(motionState)) {
                                    uiController.showContinueButton();
                                } else {
                                    uiController.showPauseButton();
                                }
                            }
                        }, 200);

                    }

                }
            } else if ("goCharging".equals(presenter.getCleanStateName())) {
                // The pause flag is cleared only on the V5 controller.
                if (uiController instanceof UIControllerV5) {
                    ((UIControllerV5) uiController).setPause(false);
                }

                // The bar animates only from a visible Idle bar; in every other case GoCharge is
                // set directly.
                if (uiController.getState() != UIControllerEnum.State.Idle || !uiController.isShown()) {
                    uiController.setState(UIControllerEnum.State.GoCharge);
                } else {
                    uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            refreshView();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            } else {
                // Any other state name, including null, resets the bar to Idle.
                uiController.setState(UIControllerEnum.State.Idle);
            }
        }
    }

    //get bottomView type
    @Override
    public UIControllerEnum.ViewType[] getControllerViews() {
        // Seven view types, in this order, are the ones this bar reports to the framework.
        return new UIControllerEnum.ViewType[]{
                UIControllerEnum.ViewType.Clean, UIControllerEnum.ViewType.GoCharge
                , UIControllerEnum.ViewType.StopRightClean
                , UIControllerEnum.ViewType.PauseClean
                , UIControllerEnum.ViewType.ContinueClean
                , UIControllerEnum.ViewType.StopCleanMD
                , UIControllerEnum.ViewType.StopGoCharge
        };
    }

    @Override
    public void onIndexPreview(int position) {
        // Repeated previews of the current index are ignored, so the bar does not scroll again.
        if (selectedMode != position) {
            LogUtil.Logger.d(TAG, "=== page change mode");
            selectedMode = position;
            uiController.scrollToMode(position);
        }
    }




    @Override
    public void onViewTypeClick(UIControllerEnum.ViewType type) {
        super.onViewTypeClick(type);
        // After the base handling, stopping a non-auto clean also shows the host's sleep view.
        if (type.equals(UIControllerEnum.ViewType.StopCleanMD)) {
            viewHost.showSleep();
        }
    }




    @Override
    public void onRobotEvent(int type, String key, Object oldObj, Object newObj) {
        if ("CALCED_cleaninfo".equals(key)) {
            // A non-idle to idle transition shows the finish notice. A missing old value never
            // triggers it.
            if (oldObj instanceof CleanInfo
                    && newObj instanceof CleanInfo) {
                if (!"idle".equals(((CleanInfo) oldObj).getState())
                        && "idle".equals(((CleanInfo) newObj).getState())) {
                    postToUi(() -> {
                        // The controller is checked when the runnable runs, because it may be null
                        // by then.
                        if (uiController != null) {
                            // Index 1 is auto, so finishing a clean moves the selector back to
                            // auto.
                            uiController.scrollToMode(1);
                        }
                    });
                }
            }
        }

        // Clean-info and charge-state changes both redraw the whole bar. Both posts go to the same
        // main looper, so the redraw runs after the scroll posted above.
        if ("CALCED_cleaninfo".equals(key) || "CALCED_chargestate".equals(key)) {
            postToUi(() -> refreshBottomBar());
        }
    }

    @Override
    public String getModeName(int _index) {
        // Indexes outside 0 to 2, such as 3 or -1, fall back to "auto".
        String name = "auto";
        if (_index == 0) {
            name = "border";
        } else if (_index == 1) {
            name = "auto";
        } else if (_index == 2) {
            name = "spot";
        }
        return name;
    }

    //get cleanMode
    @Override
    public CleanMode getCleanMode(int _index) {
        // Same mapping as getModeName; indexes outside 0 to 2 give AUTO.
        CleanMode mode = CleanMode.AUTO;
        if (_index == 0) {
            mode = CleanMode.BORDER;
        } else if (_index == 1) {
            mode = CleanMode.AUTO;
        } else if (_index == 2) {
            mode = CleanMode.SPOT;
        }
        return mode;
    }

    //slide index change
    @Override
    public void onSlideIndexChange(int position) {
        LogUtil.Logger.w(TAG, "onSelectMode : " + position);
        // Unlike onIndexPreview, this updates selectedMode without scrolling the bar.
        selectedMode = position;
        // The slide position is passed straight to the host's showError.
        viewHost.showError(position);


    }
}
