/*
 * Drives the bottom control bar of the robot screen from the host's clean mode and from the
 * presenter's clean state and map state. refreshView is the single entry point. It returns early
 * in the edit modes, pins the bar to Idle in map management and moves it out for virtual wall.
 * Otherwise it sets the state, visibility and enabled flags of the map-manage and left-clean
 * views. While cleaning without a built map, it starts a Handler poll that enables left-clean once
 * the map provider's buffer holds a non-zero cell. A left-clean tap puts the host into virtual
 * wall mode.
 */
package com.obrinex.robot.robot.du3;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.BottomViewPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.controller.UIControllerV5;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.RobotManager;

import logging.Logger;
import analytics.Analytics;

public class BottomViewPresenterX3 extends BottomViewPresenter {
    private static final String TAG19 = "BottomViewPresenterX3";

    /**
     * Passes every dependency to the base presenter, which exposes them here as robotManager,
     * presenter, viewHost and uiController.
     */
    public BottomViewPresenterX3(RobotManager robotManager, BaseRobotPresenter controller, RobotFrameView manager) {
        super(robotManager, controller, manager);
    }

    // Polls every 2 s while cleaning until the robot reports a non-empty map
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 111 is the only message used. It reschedules itself until the map holds data;
            // refreshView removes it on leaving the clean state.
            if (msg.what == 111) {
                // The provider is null-checked before getMapInfo is called, and hasMapData itself
                // returns false for a null MapInfo.
                if (robotManager != null && robotManager.getMapProvider() != null
                        && hasMapData(robotManager.getMapProvider().getMapInfo())) {

                    // Left-clean is enabled here as soon as real map cells exist, even though the
                    // map state may not yet read built.
                    uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);

                    Logger.e(TAG19, "mHandler has mapInfo");
                    // This clears any other queued 111 as well. Every sendEmptyMessage from
                    // refreshView starts another chain, and this ends them together.
                    if (handler.hasMessages(111)) {
                        handler.removeMessages(111);
                    }
                } else {
                    Logger.e(TAG19, "mHandler no mapInfo");
                    // Left-clean stays disabled while the map is empty, and the 2000 ms retry
                    // keeps the chain alive.
                    uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);
                    handler.sendEmptyMessageDelayed(111, 2000);
                }

            }
        }
    };


    /**
     * Scans buffer by first index up to width and second index up to height, stopping at the first
     * non-zero cell. A null map, or a zero or negative width or height, returns false without
     * touching buffer. Example: width 3, height 2, only buffer[1][0] set: it checks [0][0], [0][1]
     * and [1][0], then returns true. buffer must have at least width rows of height entries, or
     * the loop throws.
     */
    private boolean hasMapData(MapInfo mapinfo) {
        boolean hasMapDate = false;
        if (mapinfo != null && mapinfo.width > 0 && mapinfo.height > 0) {
            for (int i = 0; i < mapinfo.width; i++) {
                for (int j = 0; j < mapinfo.height; j++) {
                    if (mapinfo.buffer[i][j] != 0) {
                        hasMapDate = true;
                        break;
                    }
                }
                // The inner break only leaves the height loop, so this second check also ends the
                // width loop.
                if (hasMapDate) {
                    break;
                }
            }
        }
        return hasMapDate;
    }

    /**
     * Mode checks come first and in this order, because the edit and map-manage branches must
     * return before the bar is re-shown below or the poll is touched.
     */
    @Override
    protected void refreshView() {
        // Nothing can be updated before the bar controller exists.
        if (uiController == null) {
            return;
        }

        // In area or spot edit the bar is left exactly as it is, and any poll already queued keeps
        // running.
        if (viewHost.getCleanMode() == RobotState2.AREA_EDIT || viewHost.getCleanMode() == RobotState2.SPOT_EDIT) {
            return;
        }

        // Map management overrides the clean state: the bar is visible, reset to the default mode
        // and Idle, with map-manage shown and enabled.
        if (viewHost.getCleanMode() == RobotState2.MAP_MANAGE) {
            uiController.setVisibility(View.VISIBLE);
            uiController.scrollToMode(getDefaultMode());
            uiController.setState(UIControllerEnum.State.Idle);
            uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
            uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
            return;
        }

        // Virtual wall animates the bar with true only when it is shown and still at translation
        // 0, so repeated refreshes don't restart the animation.
        if (viewHost.getCleanMode() == RobotState2.VIRTUAL_WALL) {
            if (uiController.isShown() && uiController.getTranslationY() == 0) {
                animateBottomView(true);
            }
            return;
        }

        // For every remaining mode, a bar that is not shown is animated back with false before the
        // state-specific updates run.
        if (!uiController.isShown()) {
            animateBottomView(false);
        }

        // In idle, left-clean is always gone and disabled, and the map state then decides whether
        // the mode scroller is usable and how map-manage looks.
        if ("idle".equals(presenter.getCleanStateName())) {
            uiController.setVisibility(View.VISIBLE);
            uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
            uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);

            if ("built".equals(presenter.getMapState())) {
                // the mode the user took stays (a clean ending to idle sets auto again)
                uiController.setTextScrollerEnable(true);
                uiController.setState(UIControllerEnum.State.Idle);
                uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);

            } else if ("none".equals(presenter.getMapState())) {
                uiController.scrollToMode(getDefaultMode());
                uiController.setTextScrollerEnable(false);
                uiController.setState(UIControllerEnum.State.Idle);
                uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
            } else if ("building".equals(presenter.getMapState())) {
                uiController.scrollToMode(getDefaultMode());
                uiController.setTextScrollerEnable(false);
                uiController.setState(UIControllerEnum.State.Idle);
                // While building, map-manage stays hidden until isMapReady reports true, and even
                // then it stays disabled.
                if (isMapReady()) {
                    uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
                    uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                } else {
                    uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
                    uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
                }
            }

            // Idle hides left-clean, so any pending map poll is dropped.
            if (handler.hasMessages(111)) {
                handler.removeMessages(111);
            }
        } else if ("clean".equals(presenter.getCleanStateName())) {
            uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.VISIBLE);
            uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.VISIBLE);
            uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, true);
            uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);

            if ("built".equals(presenter.getMapState())) {
                Logger.e(TAG19,"CLEAN_STATE_CLEAN BUILT");
                uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, true);
                if (handler.hasMessages(111)) {
                    handler.removeMessages(111);
                }
            } else {
                // sendEmptyMessage makes handleMessage run on the next loop pass, which either
                // enables left-clean at once or schedules the 2 s retry.
                handler.sendEmptyMessage(111);
                Logger.e(TAG19,"CLEAN_STATE_CLEAN no mapInfo");
            }
            // The state changes only if it is neither Clean nor CleanMD. A shown bar animates from
            // Idle and calls refreshView again when the animation ends. A hidden bar is set to
            // Clean directly.
            if (!UIControllerEnum.State.Clean.equals(uiController.getState())
                    && !UIControllerEnum.State.CleanMD.equals(uiController.getState())) {
                if (uiController.isShown()) {
                    uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.Clean, UIControllerEnum.State.Idle, false, true,
                            new Animation.AnimationListener() {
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
                } else {
                    uiController.setState(UIControllerEnum.State.Clean);
                }

            }


            // isClassNamed guards the cast, so a missing or differently typed CALCED_cleaninfo
            // entry leaves the pause and continue buttons unchanged.
            if (TypeChecks.isClassNamed(robotManager.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {

                CleanInfo cleanInfo = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
                // A pause motion state offers continue, and any other motion state offers pause.
                if ("pause".equals(cleanInfo.getCleanState().getMotionState())) {

                    uiController.showContinueButton();

                } else {
                    uiController.showPauseButton();
                }
            }

        } else if ("goCharging".equals(presenter.getCleanStateName())) {
            // The animation runs only from a shown Idle bar; from any other state, or when hidden,
            // GoCharge is set without animation.
            if (uiController.getState() == UIControllerEnum.State.Idle && uiController.isShown()) {
                uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, null);

            } else {
                uiController.setState(UIControllerEnum.State.GoCharge);
            }

            // Only a UIControllerV5 carries the pause flag, which is cleared on going to charge.
            if (uiController instanceof UIControllerV5) {
                ((UIControllerV5) uiController).setPause(false);
            }

            // Both side views are hidden and disabled while charging, and the map poll is stopped.
            uiController.setViewVisibility(UIControllerEnum.ViewType.MapMgr, View.GONE);
            uiController.setViewVisibility(UIControllerEnum.ViewType.LeftClean, View.GONE);
            uiController.setViewEnabled(UIControllerEnum.ViewType.MapMgr, false);
            uiController.setViewEnabled(UIControllerEnum.ViewType.LeftClean, false);

            if (handler.hasMessages(111)) {
                handler.removeMessages(111);
            }
        } else {
            // Any other clean state only stops the map poll and leaves the bar as it was.
            if (handler.hasMessages(111)) {
                handler.removeMessages(111);
            }
        }

    }


    /**
     * Switches the host into virtual wall mode, closes any open dialog and logs the
     * ROBOT_VIRTUAL_WALL event. The next refreshView then takes the virtual wall branch.
     */
    @Override
    protected void onLeftCleanClick() {
        viewHost.setCleanMode(RobotState2.VIRTUAL_WALL);
        viewHost.dismissDialog();
        Analytics.getInstance().logEvent("ROBOT_VIRTUAL_WALL");
    }

}
