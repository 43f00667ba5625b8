/*
 * Drives the bottom control bar of the cleaning screen from the robot's work state, clean state
 * and map state. updateBottomView picks a bar state, a mode selector state and MapMgr/LeftClean
 * button visibility. It uses one set of rules when advanced mode is on and a simpler set when it
 * is off. During cleaning without a built map, it starts a message-based poll on mHandler. The
 * poll enables LeftClean once the map buffer holds any non-zero cell. onLeftCleanClick opens the
 * virtual wall fragment and switches the work state, and onViewAttached cancels any pending poll.
 */
package com.obrinex.k750.ui.k750;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import androidx.fragment.app.FragmentTransaction;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.controller.UIControllerEnum;
import com.obrinex.k750.common.controller.UIControllerEnum.State;
import com.obrinex.k750.common.controller.UIControllerEnum.ViewType;
import com.obrinex.k750.common.controller.UIControllerV6;
import com.obrinex.k750.common.frameworkv1.RobotStateHolder;
import com.obrinex.k750.common.frameworkv1.RobotViewInterface;
import com.obrinex.k750.common.frameworkv1.ProtocolConstants;
import com.obrinex.k750.common.frameworkv1.VWallFragment;
import com.obrinex.k750.util.TypeUtil;
import app.device2.FeatureSupport;
import app.device2.Robot;
import logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

public class BottomViewPresenter extends com.obrinex.k750.common.frameworkv1.BottomViewPresenter {

    private static final String TAG = "BottomViewPresenterX";

    public BottomViewPresenter(Robot robot, RobotStateHolder state, RobotViewInterface ui) {
        super(robot, state, ui);
    }


    // Polls every 2 seconds until the map has content, then enables LeftClean
    private Handler mHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that creates the presenter,
        // so polls run on that thread.
        @Override
        public void handleMessage(Message msg) {
            // Message code 111 is the only one handled. Anything else is ignored.
            if (msg.what == 111) {
                // The poll stops only once the map has content. Until then LeftClean stays
                // disabled and the next check is posted 2000 ms later.
                if (robot == null || robot.getRobotData() == null || !hasMapData(robot.getRobotData().getMapInfo())) {
                    Logger.e(TAG, "mHandler no mapInfo");
                    bottomController.setViewEnabled(ViewType.LeftClean, false);
                    mHandler.sendEmptyMessageDelayed(111, 2000);
                } else {
                    bottomController.setViewEnabled(ViewType.LeftClean, true);
                    Logger.e(TAG, "mHandler has mapInfo");
                    // The message being handled is already off the queue. This removes any other
                    // queued 111 messages, such as ones posted by updateBottomView while this
                    // check was pending.
                    if (mHandler.hasMessages(111)) {
                        mHandler.removeMessages(111);
                    }
                }
            }
        }
    };


    /**
     * Returns true as soon as any cell of buffer is non-zero. A null map, or a width or height of
     * zero or less, gives false. buffer is indexed [x][y] and must have at least width rows, each
     * at least height long. Example: width 2, height 3, only buffer[1][2] set: x=0 scans three
     * zero cells, then x=1 finds the value at y=2 and returns true.
     */
    private boolean hasMapData(MapInfo mapInfo) {
        if (mapInfo != null && mapInfo.width > 0 && mapInfo.height > 0) {
            boolean hasData = false;
            for (int x = 0; x < mapInfo.width; x++) {
                for (int y = 0; y < mapInfo.height; y++) {
                    if (mapInfo.buffer[x][y] != 0) {
                        hasData = true;
                        break;
                    }
                }
                // The break above leaves only the inner loop, so this check ends the outer loop.
                if (hasData) {
                    return hasData;
                }
            }
            return hasData;
        }
        return false;
    }

    @Override
    protected int getIconRes(ViewType viewType) {
        switch (viewType) {
            // MapMgr gets the map selector icon. All other view types use the parent's icon.
            case MapMgr:
                return AppResources.drawable.com_map_selector;
        }
        return super.getIconRes(viewType);
    }

    @Override
    protected void updateBottomView() {
        // No-op until the bar controller exists.
        if (bottomController == null) return;

        // While a path is being recorded or a point cruise runs, the bar is left exactly as it is.
        if (ui.getWorkState() == ProtocolConstants.RECORD_PATH || ui.getWorkState() == ProtocolConstants.POINT_CRUISE) {
            return;
        }

        if (advancedModeEnabled) {
            // Map management shows the mode selector in the Idle state, with MapMgr shown and
            // enabled.
            if (ui.getWorkState() == ProtocolConstants.MAP_MANAGE) {
                bottomController.setVisibility(View.VISIBLE);
                bottomController.showModeSelector();
                bottomController.setState(UIControllerEnum.State.Idle);
                bottomController.setViewVisibility(ViewType.MapMgr, View.VISIBLE);
                bottomController.setViewEnabled(ViewType.MapMgr, true);
            } else if (ui.getWorkState() == ProtocolConstants.VIRTUAL_WALL) {
                //虚拟墙模式
                if (bottomController.isShown()) {
                    // Virtual wall mode animates the bar only when it is currently shown, passing
                    // true. The other work states call it with false only when the bar is not
                    // shown.
                    animateBottomView(true);
                }
            } else {
                if (!bottomController.isShown()) {
                    animateBottomView(false);
                }

                // Idle first hides and disables both buttons. MapMgr comes back only for the map
                // states built, none or building, and only when the robot attributes support map
                // management. Any other map state leaves the selector untouched and MapMgr hidden.
                if ("idle".equals(state.getCleanState())) {
                    bottomController.setVisibility(View.VISIBLE);
                    bottomController.setViewVisibility(ViewType.LeftClean, View.GONE);
                    bottomController.setViewEnabled(ViewType.LeftClean, false);
                    bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                    bottomController.setViewEnabled(ViewType.MapMgr, false);
                    if ("built".equals(state.getMapState())) {
                        bottomController.showModeSelector();
                        bottomController.setTextScrollerEnable(true);
                        bottomController.setState(UIControllerEnum.State.Idle);

                        if (FeatureSupport.supportsMapManage(robot.getAttributes())) {
                            bottomController.setViewVisibility(ViewType.MapMgr, View.VISIBLE);
                            bottomController.setViewEnabled(ViewType.MapMgr, true);
                        }
                    } else if ("none".equals(state.getMapState())) {
                        bottomController.showModeSelector();
                        // With no map, the selected mode is reset to the default mode.
                        bottomController.setSelectedMode(getDefaultMode());
                        bottomController.setTextScrollerEnable(true);
                        bottomController.setState(UIControllerEnum.State.Idle);
                        if (FeatureSupport.supportsMapManage(robot.getAttributes())) {
                            bottomController.setViewVisibility(ViewType.MapMgr, View.VISIBLE);
                            bottomController.setViewEnabled(ViewType.MapMgr, true);
                        }
                    } else if ("building".equals(state.getMapState())) {
                        bottomController.showModeSelector();
                        bottomController.setTextScrollerEnable(true);
                        bottomController.setState(UIControllerEnum.State.Idle);
                        if (FeatureSupport.supportsMapManage(robot.getAttributes())) {
                            bottomController.setViewVisibility(ViewType.MapMgr, View.VISIBLE);
                            bottomController.setViewEnabled(ViewType.MapMgr, true);
                        }
                    }

                    // In idle, no map poll is needed, so any pending one is cancelled.
                    if (mHandler.hasMessages(111)) {
                        mHandler.removeMessages(111);
                    }
                } else if ("clean".equals(state.getCleanState())) {
                    bottomController.setVisibility(View.VISIBLE);

                    // With realtime virtual wall support, both buttons are shown but start
                    // disabled. Without it, their visibility is left unchanged, but LeftClean is
                    // still enabled or polled below.
                    if (FeatureSupport.supportsRealtimeVW(robot.getAttributes())) {
                        bottomController.setViewVisibility(ViewType.MapMgr, View.VISIBLE);
                        bottomController.setViewVisibility(ViewType.LeftClean, View.VISIBLE);
                        bottomController.setViewEnabled(ViewType.MapMgr, false);
                        bottomController.setViewEnabled(ViewType.LeftClean, false);
                    }

                    // A built map state enables LeftClean at once and cancels polling.
                    if ("built".equals(state.getMapState())) {
                        Logger.e(TAG, "CLEAN_STATE_CLEAN BUILT");
                        bottomController.setViewEnabled(ViewType.LeftClean, true);
                        if (mHandler.hasMessages(111)) {
                            mHandler.removeMessages(111);
                        }
                    } else {
                        // sendEmptyMessage queues an immediate check. Each call here starts one
                        // more check, which keeps re-posting itself until the map buffer has
                        // content.
                        mHandler.sendEmptyMessage(111);
                        Logger.e(TAG, "CLEAN_STATE_CLEAN no mapInfo");
                    }
                    // The bar switches to Clean only when it is not already Clean or CleanMD. When
                    // shown, it animates from Idle to Clean, and the listener runs
                    // updateBottomView again once the animation ends. This applies the button
                    // states to the final bar state. When hidden, the state is set directly.
                    if (!State.Clean.equals(bottomController.getState()) && !State.CleanMD.equals(bottomController.getState())) {
                        if (bottomController.isShown()) {
                            AnimationListener animationListener = new AnimationListener() {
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
                            };
                            bottomController.animateState(State.Clean, State.Idle, false, true, animationListener);
                        } else {
                            bottomController.setState(State.Clean);
                        }
                    }

                    // The clean info value is type-checked by class name before the cast. A paused
                    // motion state shows the paused controls, and any other motion state shows
                    // running. If the value is not a CleanInfo, neither is called and the bar
                    // keeps its previous run/pause display.
                    if (TypeUtil.isInstance(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                        if ("pause".equals(((CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo")).getCleanState().getMotionState())) {
                            bottomController.showPaused();

                        } else {
                            bottomController.showRunning();
                        }
                    }
                } else if ("goCharging".equals(state.getCleanState())) {
                    bottomController.setVisibility(View.VISIBLE);

                    // The GoCharge animation is used only when the bar is shown and currently
                    // Idle. Any other case jumps straight to GoCharge.
                    if (bottomController.getState() == State.Idle && bottomController.isShown()) {
                        bottomController.animateState(State.GoCharge, State.Idle, false, true, null);
                    } else {
                        bottomController.setState(State.GoCharge);
                    }
                    // Only a UIControllerV6 has a pause flag, and it is cleared so the charge
                    // state does not show paused.
                    if (bottomController instanceof UIControllerV6) {
                        ((UIControllerV6) bottomController).setPause(false);
                    }
                    bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                    bottomController.setViewVisibility(ViewType.LeftClean, View.GONE);
                    bottomController.setViewEnabled(ViewType.MapMgr, false);
                    bottomController.setViewEnabled(ViewType.LeftClean, false);

                    if (mHandler.hasMessages(111)) {
                        mHandler.removeMessages(111);
                    }
                } else {
                    // Any other clean state only cancels polling and leaves the bar as it is.
                    if (mHandler.hasMessages(111)) {
                        mHandler.removeMessages(111);
                    }
                }
            }
        } else {
            // Without advanced mode, map management hides the mode selector and MapMgr. This
            // branch never posts or removes poll messages.
            if (ui.getWorkState() == ProtocolConstants.MAP_MANAGE) {
                bottomController.setVisibility(View.VISIBLE);
                bottomController.hideModeSelector();
                bottomController.setState(UIControllerEnum.State.Idle);
                bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                bottomController.setViewEnabled(ViewType.MapMgr, false);
            } else {
                if ("idle".equals(state.getCleanState())) {
                    bottomController.setVisibility(View.VISIBLE);
                    // The selected mode is reset to the default before the selector is hidden, so
                    // a hidden mode cannot stay selected.
                    bottomController.setSelectedMode(getDefaultMode());
                    bottomController.hideModeSelector();
                    bottomController.setViewVisibility(ViewType.LeftClean, View.GONE);
                    bottomController.setViewEnabled(ViewType.LeftClean, false);
                    bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                    bottomController.setViewEnabled(ViewType.MapMgr, false);
                    bottomController.setState(UIControllerEnum.State.Idle);
                } else if ("clean".equals(state.getCleanState())) {
                    // In basic mode, both buttons stay hidden and disabled during cleaning. The
                    // bar state and pause display follow the same rules as in advanced mode.
                    bottomController.setVisibility(View.VISIBLE);
                    bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                    bottomController.setViewVisibility(ViewType.LeftClean, View.GONE);
                    bottomController.setViewEnabled(ViewType.MapMgr, false);
                    bottomController.setViewEnabled(ViewType.LeftClean, false);
                    if (!State.Clean.equals(bottomController.getState()) && !State.CleanMD.equals(bottomController.getState())) {
                        if (bottomController.isShown()) {
                            AnimationListener animationListener = new AnimationListener() {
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
                            };
                            bottomController.animateState(State.Clean, State.Idle, false, true, animationListener);
                        } else {
                            bottomController.setState(State.Clean);
                        }
                    }

                    if (TypeUtil.isInstance(robot.getProtocol().getValue("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                        if ("pause".equals(((CleanInfo) robot.getProtocol().getValue("CALCED_cleaninfo")).getCleanState().getMotionState())) {
                            bottomController.showPaused();
                        } else {
                            bottomController.showRunning();
                        }
                    }
                } else if ("goCharging".equals(state.getCleanState())) {
                    bottomController.setVisibility(View.VISIBLE);
                    if (bottomController.getState() == State.Idle && bottomController.isShown()) {
                        bottomController.animateState(State.GoCharge, State.Idle, false, true, null);
                    } else {
                        bottomController.setState(State.GoCharge);
                    }
                    if (bottomController instanceof UIControllerV6) {
                        ((UIControllerV6) bottomController).setPause(false);
                    }
                    bottomController.setViewVisibility(ViewType.MapMgr, View.GONE);
                    bottomController.setViewVisibility(ViewType.LeftClean, View.GONE);
                    bottomController.setViewEnabled(ViewType.MapMgr, false);
                    bottomController.setViewEnabled(ViewType.LeftClean, false);
                }
            }
        }
    }

    @Override
    public void onSlideChanged(int mode) {
        super.onSlideChanged(mode);
        // After the parent handles the mode change, the charging flag on the view is cleared.
        ui.setCharging(false);
    }

    @Override
    protected void onLeftCleanClick() {
        // The work state is set before the fragment is added, so the next updateBottomView in
        // advanced mode takes the virtual wall branch.
        ui.setWorkState(ProtocolConstants.VIRTUAL_WALL);
        final VWallFragment fragment = new VWallFragment();
        // ui must be a BaseActivity, or this cast throws ClassCastException.
        FragmentTransaction t = ((BaseActivity) ui).getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(AppResources.anim.fragment_slide_bottom_enter, AppResources.anim.fragment_slide_top_exit);
        t.add(AppResources.id.fragment_layout, fragment);
        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // transaction can be lost if that state is restored.
        t.commitAllowingStateLoss();
    }


    @Override
    public ViewType[] getViewTypes() {
        // The bar is built from these six view types, in this order.
        return new ViewType[]{ViewType.Clean, ViewType.StopRightClean, ViewType.PauseClean, ViewType.ContinueClean, ViewType.GoCharge, ViewType.StopGoCharge};
    }


    public void onViewAttached() {
        // Cancels any pending map poll. A new one starts only when updateBottomView next runs in
        // the clean state without a built map.
        mHandler.removeMessages(111);
    }


}
