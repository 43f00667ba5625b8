/*
 * Drives the bottom control bar of the cleaning screen. refreshBottomView reads the main view's
 * action type, the presenter's clean and map states and the auto-clean flag, then sets the
 * controller's state, visibility, enabled flags and pause/continue button from them. While a clean
 * runs and the map is not yet reported as built, a message loop on the handler checks the state
 * manager's map every two seconds. It enables the LeftClean button once any map cell is non-zero.
 * In the auto-clean path, the idle, go-charging and other non-clean states cancel that loop.
 * Visibility values 0 and 8 are Android's View.VISIBLE and View.GONE.
 */
package com.obrinex.k750.ui.k750;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.controller.UIControllerEnum;
import com.obrinex.k750.common.controller.UIControllerV6;
import com.obrinex.k750.common.frameworkv1.ActionType;
import com.obrinex.k750.common.frameworkv1.BasePresenter;
import com.obrinex.k750.common.frameworkv1.BottomViewPresenter;
import com.obrinex.k750.common.frameworkv1.CleanView;
import com.obrinex.k750.common.frameworkv1.VWallFragment;
import com.obrinex.k750.robotmanager.FeatureSupport;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

public class BottomViewPresenterX extends BottomViewPresenter {
    private static final String TAG = "BottomViewPresenterX";
    // Polls until the map has content, then enables the LeftClean button
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Message 111 is the map poll. If the robot manager or its state manager is missing,
            // or the map has no data, LeftClean stays disabled and the same message is posted
            // again 2000 ms later. The check repeats until the map has content or another path
            // removes message 111.
            if (message.what == 111) {
                if (robotManager == null
                        || robotManager.getStateManager()==null
                        || !hasMapData(robotManager.getStateManager().getMapInfo())) {
                    EcoLogger.Logger.log(TAG, "mHandler no mapInfo");
                    BottomViewPresenterX.this.controller
                            .setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                    handler.sendEmptyMessageDelayed(111, 2000L);
                } else {
                    // Once data is found, LeftClean is enabled and any queued poll is dropped. No
                    // new poll is posted, so the loop ends here.
                    BottomViewPresenterX.this.controller
                            .setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);
                    EcoLogger.Logger.log(TAG, "mHandler has mapInfo");
                    if (handler.hasMessages(111)) {
                        handler.removeMessages(111);
                    }
                }
            }
        }

    };

    public BottomViewPresenterX(RobotContext robotContext, BasePresenter presenter, CleanView cleanView) {
        super(robotContext, presenter, cleanView);
    }

    /**
     * Returns true as soon as any cell of buffer is non-zero. A null map or a width or height of
     * zero or less gives false without reading buffer. Buffer is read as buffer[x][y], so it must
     * hold at least width arrays of at least height entries. Example: in a 2 by 2 map whose only
     * non-zero cell is [1][0], the scan checks [0][0], [0][1] and [1][0], then stops with true.
     */
    private boolean hasMapData(MapInfo mapInfo) {
        if (mapInfo != null && mapInfo.width > 0 && mapInfo.height > 0) {
            boolean hasData = false;

            for (int x = 0; x < mapInfo.width; ++x) {
                for (int y = 0; y < mapInfo.height; ++y) {
                    if (mapInfo.buffer[x][y] != 0) {
                        hasData = true;
                        break;
                    }
                }

                // The inner break only ends the y loop, so this check is what ends the x loop too.
                if (hasData) {
                    break;
                }
            }

            return hasData;
        } else {
            return false;
        }
    }

    /**
     * Only MapMgr gets a device-specific drawable; every other type uses the parent's resource.
     */
    @Override
    protected int getViewResId(UIControllerEnum.ViewType type) {
        switch (type) {
            case MapMgr:
                return R.drawable.com_map_selector;
            default:
                return super.getViewResId(type);
        }
    }

    /**
     * Rebuilds the bar from the current state. It is also re-entered from the end callback of the
     * clean-state fade, so the settings apply to the new state.
     */
    @Override
    protected void refreshBottomView() {
        if (this.controller != null) {
            // Nothing changes while an overlay or fullscreen action is active, and nothing happens
            // at all without a controller.
            if (mainView.getActionType() != ActionType.OVERLAY && mainView.getActionType() != ActionType.FULLSCREEN) {
                // With auto-clean, the bar keeps the mode scroller and can show the map manager.
                // Without it (the else branch), the scroller is hidden and MapMgr and LeftClean
                // stay gone.
                if (autoCleanEnabled) {
                    // RESET_IDLE forces the idle bar without looking at the clean or map state.
                    if (mainView.getActionType() == ActionType.RESET_IDLE) {
                        this.controller.setVisibility(0);
                        this.controller.showModeScroller();
                        this.controller.changeState(UIControllerEnum.State.Idle);
                        this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 0);
                        this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                    }else if (mainView.getActionType() == ActionType.VIRTUAL_WALL) {
                        if (this.controller.isShown()) {
                            animateBottomView(true);
                        }
                    }else {
                        // For any other action type, animateBottomView(false) runs if the bar is
                        // not shown, and then the clean state decides the layout.
                        if (!this.controller.isShown()) {
                            animateBottomView(false);
                        }

                        // Idle: LeftClean is hidden and disabled, and any map poll is cancelled.
                        // The three known map states set up the same scroller and Idle state, and
                        // MapMgr is shown and enabled only when map management is supported. Only
                        // "none" also resets to the default mode. Any other map state leaves the
                        // scroller and state as they were.
                        if ("idle".equals(basePresenter.getCleanState())) {
                            this.controller.setVisibility(0);
                            this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 8);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                            if ("built".equals(basePresenter.getMapState())) {
                                this.controller.showModeScroller();
                                this.controller.setTextScrollerEnable(true);
                                this.controller.changeState(UIControllerEnum.State.Idle);
                                if (FeatureSupport.isMapManageSupported(robotManager.getProperties())) {
                                    this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 0);
                                    this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                                }
                            } else if ("none".equals(basePresenter.getMapState())) {
                                this.controller.showModeScroller();
                                this.controller.applyMode(this.getDefaultMode());
                                this.controller.setTextScrollerEnable(true);
                                this.controller.changeState(UIControllerEnum.State.Idle);
                                if (FeatureSupport.isMapManageSupported(robotManager.getProperties())) {
                                    this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 0);
                                    this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                                }
                            } else if ("building".equals(basePresenter.getMapState())) {
                                this.controller.showModeScroller();
                                this.controller.setTextScrollerEnable(true);
                                this.controller.changeState(UIControllerEnum.State.Idle);
                                if (FeatureSupport.isMapManageSupported(robotManager.getProperties())) {
                                    this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 0);
                                    this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
                                }
                            }
                            if (handler.hasMessages(111)) {
                                handler.removeMessages(111);
                            }

                        } else if ("clean".equals(basePresenter.getCleanState())) {
                            // Clean: when realtime virtual walls are supported, MapMgr and
                            // LeftClean become visible but disabled; otherwise their visibility is
                            // left as it was.
                            this.controller.setVisibility(0);
                            if (FeatureSupport.isRealtimeVWSupported(robotManager.getProperties())) {
                                this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 0);
                                this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 0);
                                this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                                this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                            }

                            // A built map enables LeftClean at once. Any other map state starts
                            // the poll, which keeps LeftClean disabled until the state manager's
                            // map has a non-zero cell.
                            if ("built".equals(basePresenter.getMapState())) {
                                EcoLogger.Logger.log(TAG, "CLEAN_STATE_CLEAN BUILT");
                                this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);
                                if (handler.hasMessages(111)) {
                                    handler.removeMessages(111);
                                }
                            } else {
                                handler.sendEmptyMessage(111);
                                EcoLogger.Logger.log(TAG, "CLEAN_STATE_CLEAN no mapInfo");
                            }

                            // Switches to Clean only if the bar is not already in Clean or
                            // CleanMD. A shown bar fades from Idle to Clean and runs
                            // refreshBottomView again when the animation ends; a hidden bar
                            // changes state directly.
                            if (!UIControllerEnum.State.Clean.equals(this.controller.getState())
                                    && !UIControllerEnum.State.CleanMD.equals(this.controller.getState())) {
                                if (this.controller.isShown()) {
                                    this.controller.changeStateAnimatedFade(UIControllerEnum.State.Clean, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            BottomViewPresenterX.this.refreshBottomView();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }
                                    });
                                } else {
                                    this.controller.changeState(UIControllerEnum.State.Clean);
                                }
                            }

                            // The channel value is cast only after it is confirmed to be a
                            // CleanInfo; anything else leaves the pause/continue button untouched.
                            // A motion state of "pause" shows Continue, and any other shows Pause.
                            if (TypeUtils.isClassNamed(robotManager.getChannel().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                                if ("pause".equals(((CleanInfo) robotManager.getChannel().getValue("CALCED_cleaninfo")).getCleanState().getMotionState())) {
                                    this.controller.showContinueButton();
                                } else {
                                    this.controller.showPauseButton();
                                }
                            }

                        } else if ("goCharging".equals(basePresenter.getCleanState())) {
                            this.controller.setVisibility(0);
                            // GoCharging: the fade is used only from a shown Idle bar; from any
                            // other state the change is immediate. The pause flag is cleared on
                            // UIControllerV6 controllers, MapMgr and LeftClean are hidden and
                            // disabled, and the poll is cancelled.
                            if (this.controller.getState() == UIControllerEnum.State.Idle && this.controller.isShown()) {
                                this.controller.changeStateAnimatedFade(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, (Animation.AnimationListener) null);
                            } else {
                                this.controller.changeState(UIControllerEnum.State.GoCharge);
                            }

                            if (this.controller instanceof UIControllerV6) {
                                ((UIControllerV6) this.controller).setPause(false);
                            }

                            this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 8);
                            this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 8);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                            if (handler.hasMessages(111)) {
                                handler.removeMessages(111);
                            }
                        } else if (handler.hasMessages(111)) {
                            handler.removeMessages(111);
                        }
                    }
                } else {
                    // Without auto-clean, RESET_IDLE shows the idle bar with the scroller and
                    // MapMgr hidden, and returns before any clean state is read. VIRTUAL_WALL gets
                    // no special handling in this branch.
                    if (mainView.getActionType() == ActionType.RESET_IDLE) {
                        this.controller.setVisibility(0);
                        this.controller.hideModeScroller();
                        this.controller.changeState(UIControllerEnum.State.Idle);
                        this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 8);
                        this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                        return;
                    }

                    // Idle: the default mode is applied, the scroller is hidden, and both extra
                    // buttons are gone and disabled.
                    if ("idle".equals(basePresenter.getCleanState())) {
                        this.controller.setVisibility(0);
                        this.controller.applyMode(this.getDefaultMode());
                        this.controller.hideModeScroller();
                        this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 8);
                        this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                        this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 8);
                        this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                        this.controller.changeState(UIControllerEnum.State.Idle);
                    } else {
                        // Clean: uses the same state switch and pause/continue logic as the
                        // auto-clean path, but MapMgr and LeftClean are always hidden and no map
                        // poll is started.
                        if ("clean".equals(basePresenter.getCleanState())) {
                            this.controller.setVisibility(0);
                            this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 8);
                            this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 8);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                            if (!UIControllerEnum.State.Clean.equals(this.controller.getState()) && !UIControllerEnum.State.CleanMD.equals(this.controller.getState())) {
                                if (this.controller.isShown()) {
                                    this.controller.changeStateAnimatedFade(UIControllerEnum.State.Clean, UIControllerEnum.State.Idle, false, true, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            BottomViewPresenterX.this.refreshBottomView();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }
                                    });
                                } else {
                                    this.controller.changeState(UIControllerEnum.State.Clean);
                                }
                            }

                            if (TypeUtils.isClassNamed(robotManager.getChannel().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                                if ("pause".equals(((CleanInfo) robotManager.getChannel().getValue("CALCED_cleaninfo")).getCleanState().getMotionState())) {
                                    this.controller.showContinueButton();
                                } else {
                                    this.controller.showPauseButton();
                                }
                            }
                        } else if ("goCharging".equals(basePresenter.getCleanState())) {
                            // GoCharging mirrors the auto-clean path, except that no poll is
                            // cancelled here.
                            this.controller.setVisibility(0);
                            if (this.controller.getState() == UIControllerEnum.State.Idle && this.controller.isShown()) {
                                this.controller.changeStateAnimatedFade(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, (Animation.AnimationListener) null);
                            } else {
                                this.controller.changeState(UIControllerEnum.State.GoCharge);
                            }

                            if (this.controller instanceof UIControllerV6) {
                                ((UIControllerV6) this.controller).setPause(false);
                            }

                            this.controller.setViewVisibility(UIControllerEnum.ViewType.MapMgr, 8);
                            this.controller.setViewVisibility(UIControllerEnum.ViewType.LeftClean, 8);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                            this.controller.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                        }
                    }
                }

            }
        }
    }

    /**
     * Only clears the main view's flag; the parent's handling is not called.
     */
    @Override
    protected void onMapManagerClick() {
        this.mainView.setFlag(false);
    }

    @Override
    protected void startVirtualWall() {
        // The action type is set before the fragment is added, so any refresh from here on takes
        // the VIRTUAL_WALL branch.
        this.mainView.setActionType(ActionType.VIRTUAL_WALL);
        VWallFragment fragment = new VWallFragment();
        // mainView must be a BaseActivity, otherwise this cast throws ClassCastException.
        FragmentTransaction transaction = ((BaseActivity) this.mainView).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_bottom_enter, R.anim.fragment_slide_top_exit);
        transaction.add(R.id.fragment_layout, fragment);
        // commitAllowingStateLoss commits even after the activity has saved its state instead of
        // throwing; in that case the added fragment can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The six button types the bar is built with, in this order.
     */
    @Override
    public UIControllerEnum.ViewType[] getViewTypes() {
        return new UIControllerEnum.ViewType[]{UIControllerEnum.ViewType.Clean,
                UIControllerEnum.ViewType.StopRightClean,
                UIControllerEnum.ViewType.PauseClean,
                UIControllerEnum.ViewType.ContinueClean,
                UIControllerEnum.ViewType.GoCharge
                , UIControllerEnum.ViewType.StopGoCharge};
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Removes any queued map poll so that LeftClean is no longer toggled by the loop after
        // attach.
        handler.removeMessages(111);
        handler = null;
    }
}
