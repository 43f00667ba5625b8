/*
 * Drives the top status bar from cached robot values. refreshCleanState picks the status text and
 * bar visibility from the presenter's clean state. refreshBattery redraws the battery level and
 * charge indicator. showRagModeHint shows a toast when the upstream water enable flag changes.
 * Each method uses a cached value only when its class name matches the expected bean.
 */
package com.obrinex.u2.ui.control;

import android.view.View;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.cache.GuideStore;
import com.obrinex.u2.common.frameworkv1.BaseProtPresenter;
import com.obrinex.u2.common.frameworkv1.CleanModeController;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.TopViewPresenter;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.u2.util.TypeChecks;

public class TopStatusPresenter extends TopViewPresenter {

    private static final String LOG_TAG = TopStatusPresenter.class.getSimpleName();

    public TopStatusPresenter(Robot robotManager, BaseProtPresenter presenter,
            CleanModeController view) {
        super(robotManager, presenter, view);
    }

    @Override
    protected void refreshCleanState() {
        // With exactly one layer open and the mode picker active, the status bar is left as it is.
        if (presenter.getLayerCount() == 1 && view.getState() == ControllerState.CHANGE_MODE) {
            return;
        }

        // Idle and any unlisted state collapse the status content and hide the mock status bar.
        // Clean and goCharging show the bar through showStatusBarWithAnim with an argument of 300.
        if ("idle".equals(presenter.getCleanState())) {
            Logger.debug(LOG_TAG, "=== top idle state ===");
            statusView.resetStatusContentHeight(false);
            statusView.setMockStatusBarVisible(View.GONE);
        } else if ("clean".equals(presenter.getCleanState())) {
            Logger.debug(LOG_TAG, "=== top clean state ===");
            statusView.showStatusBarWithAnim(300);
            // Water counts as enabled only when the WaterInfo enable flag is exactly 1. A null
            // flag or a non-WaterInfo value counts as disabled, which selects the cleaning text
            // over the mopping text.
            boolean isWaterEnable = false;
            if (TypeChecks.isClassNamed(robotManager.getCache().get("CALCED_waterinfo"),
                    WaterInfo.class.getName())) {
                WaterInfo waterInfo =
                        (WaterInfo) robotManager.getCache().get("CALCED_waterinfo");
                if (waterInfo.getEnable() != null && waterInfo.getEnable() == 1) {
                    isWaterEnable = true;
                }
            }
            if (TypeChecks.isClassNamed(robotManager.getCache().get("CALCED_cleaninfo"),
                    CleanInfo.class.getName())) {
                CleanInfo cleanInfo =
                        (CleanInfo) robotManager.getCache().get("CALCED_cleaninfo");
                // A paused clean shows the pause text and skips the battery update. Otherwise the
                // cleaning or mopping text is set and the battery is redrawn with charging fixed
                // to false.
                if (cleanInfo.getCleanState() != null
                        && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getProvider().getText(
                            "current_state_pause"));
                } else {
                    statusView.setStatus(isWaterEnable
                            ? MultiLangBuilder.getProvider().getText("current_state_mopping")
                            : MultiLangBuilder.getProvider().getText("current_state_cleaning"));

                    if (TypeChecks.isClassNamed(robotManager.getCache().get("CALCED_battery"),
                            Battery.class.getName())) {
                        Battery battery =
                                (Battery) robotManager.getCache().get("CALCED_battery");
                        // Returns early when the battery value is null; the status text has
                        // already been set by then.
                        if (battery == null || battery.getValue() == null) {
                            return;
                        }
                        statusView.updateBattery(battery.getBattery(), 1 == battery.getIsLow(),
                                false);
                    }
                }
            }
        } else if ("goCharging".equals(presenter.getCleanState())) {
            Logger.debug(LOG_TAG, "=== top go charge state ===");
            statusView.setStatus(MultiLangBuilder.getProvider().getText("current_state_go_charging"));
            statusView.showStatusBarWithAnim(300);
        } else {
            Logger.debug(LOG_TAG, "=== top idle move ===");
            statusView.resetStatusContentHeight(false);
            statusView.setMockStatusBarVisible(View.GONE);
        }
    }

    @Override
    protected void showRagModeHint(int msgId, String tag, Object oldValue, Object newValue) {
        WaterInfo waterInfo2, waterInfo1;
        // Only upstream reports whose new value is a WaterInfo are handled. oldValue is cast too,
        // so it must be null or a WaterInfo.
        if (newValue instanceof WaterInfo && msgId == RobotMsgBean.UPSTREAM_DATA_ID) {
            waterInfo2 = (WaterInfo) newValue;
            waterInfo1 = (WaterInfo) oldValue;
            // A null new flag ends the check. Turning on, from 0 or from no previous value, only
            // records the guide as shown the first time for a category under key_sp_water_toast
            // and toasts on later turn-ons. Turning off, from 1 or from no previous value, shows
            // the other toast. Example: null then 1 records the guide; a later 0 then 1 toasts. An
            // unchanged flag shows nothing.
            if (waterInfo2 == null || waterInfo2.getEnable() == null) {
                return;
            } else if ((waterInfo2.getEnable() == 1 && waterInfo1 != null
                    && waterInfo1.getEnable() != null && waterInfo1.getEnable() == 0)
                    || (waterInfo1 == null && waterInfo2.getEnable() == 1)) {
                // When getConfig returns null, the toast is shown and GuideStore is not touched.
                if (robotManager.getConfig() != null && !GuideStore.isGuideShown(view.getContext(),
                        robotManager.getConfig().category, "key_sp_water_toast")) {
                    GuideStore.setGuideShown(view.getContext(), robotManager.getConfig().category,
                            "key_sp_water_toast", true);
                } else {
                    view.showToast(MultiLangBuilder.getProvider().getText(
                            "hint_changed_into_rag_mode"));
                }
            } else if ((waterInfo2.getEnable() == 0 && waterInfo1 != null
                    && waterInfo1.getEnable() != null && waterInfo1.getEnable() == 1)
                    || (waterInfo1 == null && waterInfo2.getEnable() == 0)) {
                view.showToast(MultiLangBuilder.getProvider().getText("lang_200325_143626_116Y"));
            }

        }
    }

    @Override
    protected void refreshBattery() {
        if (TypeChecks.isClassNamed(robotManager.getCache().get("CALCED_battery"),
                Battery.class.getName())) {
            Battery battery = (Battery) robotManager.getCache().get("CALCED_battery");
            // A null value stops the refresh before anything is drawn.
            if (battery == null || battery.getValue() == null) {
                return;
            }
            // The level is drawn first. The charge-aware update follows only when a ChargeState is
            // cached, with charging true when isCharging equals 1.
            statusView.drawBatteryLevel(battery.getBattery(), 1 == battery.getIsLow());
            if (TypeChecks.isClassNamed(robotManager.getCache().get("CALCED_chargestate"),
                    ChargeState.class.getName())) {
                ChargeState chargeState =
                        (ChargeState) robotManager.getCache().get("CALCED_chargestate");
                Logger.debug(LOG_TAG,
                        "=== onCharge: " + battery.getValue() + ", " + battery.getIsLow() + ", "
                                + chargeState.getIsCharging());
                statusView.updateBattery(battery.getBattery(), 1 == battery.getIsLow(),
                        1 == chargeState.getIsCharging());
            }
        }
    }
}
