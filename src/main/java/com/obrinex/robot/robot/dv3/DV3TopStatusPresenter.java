/*
 * Keeps the controller screen's top status bar in step with robot data read from the manager's
 * calculated-data map. It shows a flag-gated hint when mopping is switched on, draws the battery
 * icon with its low and charging flags, and picks a status line from the presenter's clean state
 * name. Entries are looked up by their "CALCED_" keys and cast only after TypeChecks confirms
 * their class, so a missing or mistyped entry just skips that update. The three methods override
 * TopStatusPresenter hooks and write only to statusView and viewHost.
 */
package com.obrinex.robot.robot.dv3;

import android.view.View;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.TopStatusPresenter;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;

import logging.LogUtil;
import app.prefs.GuideSp;

public class DV3TopStatusPresenter extends TopStatusPresenter {
    private static final String tag = "f";

    public DV3TopStatusPresenter(RobotManager robotManager, BaseRobotPresenter presenter, RobotFrameView viewHost) {
        super(robotManager, presenter, viewHost);
    }

    /**
     * Reacts only to upstream data whose new value is a WaterInfo, and only when enable changes
     * from 0 to 1. Example: old enable 0 and new enable 1 with the guide flag unset stores the
     * flag and returns. The next 0 to 1 change finds the flag set and shows the rag mode hint.
     * With no robot ad the flag check is skipped, and the hint is shown on every such change.
     */
    @Override
    protected void showWaterModeHint(int msgid, String key, Object oldValue, Object newValue) {
        if((newValue instanceof WaterInfo) && msgid == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo newInfo = (WaterInfo) newValue;
            WaterInfo oldInfo = (WaterInfo) oldValue;
            if (oldInfo != null && newInfo.getEnable() != null && oldInfo.getEnable() != null && 1 == newInfo.getEnable().intValue() && 0 == oldInfo.getEnable().intValue()) {
                // The first switch into mopping only records the flag, no hint is shown
                if(robotManager.getRobotAd() != null && !GuideSp.isGuideShown(viewHost.getContext() , robotManager.getRobotAd().sn, "key_sp_water_toast")) {
                    GuideSp.setGuideFlag(viewHost.getContext(), robotManager.getRobotAd().sn, "key_sp_water_toast", true);
                    return;
                }
                viewHost.showMessage(MultiLangBuilder.getLoader().get("hint_changed_into_rag_mode"));
            }
        }
    }

    /**
     * Draws the battery first without the charging flag, so a level appears even when no
     * ChargeState is cached. It then draws it again with isCharging when a ChargeState is present.
     * A null Battery or a null value leaves the icon as it was.
     */
    @Override
    protected void refreshBattery(){
        if (TypeChecks.isClassNamed(robotManager.getCalcedData().get("CALCED_battery"), Battery.class.getName())) {
            Battery battery = (Battery) robotManager.getCalcedData().get("CALCED_battery");
            if (battery == null || battery.getValue() == null) {
                return;
            }
            statusView.updateBattery(battery.getBattery(), false, 1 == battery.getIsLow().intValue());
            if (TypeChecks.isClassNamed(robotManager.getCalcedData().get("CALCED_chargestate"), ChargeState.class.getName())) {
                ChargeState chargeState = (ChargeState) robotManager.getCalcedData().get("CALCED_chargestate");
                LogUtil.info(tag, "=== onCharge: " + battery.getValue() + ", " + battery.getIsLow() + ", " + chargeState.getIsCharging());
                statusView.updateBattery(battery.getBattery(), chargeState.getIsCharging().intValue() == 1, 1 == battery.getIsLow().intValue());
            }
        }
    }

    /**
     * Maps the presenter's clean state name to the bar. idle and any unrecognized name hide the
     * status and the mock bar. clean and goCharging show the bar through
     * showStatusBarWithAnim(300) and set a status text.
     */
    @Override
    protected void refreshStatus(){
        // Returns early, changing nothing, when the default mode is 1 and the view is in GUIDE
        // mode.
        boolean isHideClean = presenter.getDefaultMode() == 1 && viewHost.getCleanMode() == RobotState2.GUIDE;
        if (isHideClean) {
            return;
        }
        if ("idle".equals(presenter.getCleanStateName())) {
            LogUtil.info(tag, "=== top idle state ===");
            statusView.setStatusVisible(false);
            statusView.setMockStatusBarVisible(View.GONE);
        } else if ("clean".equals(presenter.getCleanStateName())) {
            LogUtil.info(tag, "=== top clean state ===");
            statusView.setStatusVisible(true);
            statusView.showStatusBarWithAnim(300);
            // Stays false unless a cached WaterInfo has enable 1; that case picks the mopping text
            // over the cleaning text.
            boolean isMopping = false;
            if (TypeChecks.isClassNamed(robotManager.getCalcedData().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getCalcedData().get("CALCED_waterinfo");
                if(waterInfo.getEnable() != null && 1 == waterInfo.getEnable().intValue()) {
                    isMopping = true;
                }
            }
            if (TypeChecks.isClassNamed(robotManager.getCalcedData().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) robotManager.getCalcedData().get("CALCED_cleaninfo");
                // A pause motion state shows the pause text and skips the battery redraw. Without
                // a cached CleanInfo no status text is set on this pass, so the bar keeps its
                // previous text.
                if (cleanInfo.getCleanState() != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getLoader().get("current_state_pause"));
                } else {
                    statusView.setStatus(isMopping ? MultiLangBuilder.getLoader().get("current_state_mopping") : MultiLangBuilder.getLoader().get("current_state_cleaning"));
                    if (TypeChecks.isClassNamed(robotManager.getCalcedData().get("CALCED_battery"), Battery.class.getName())) {
                        Battery battery = (Battery) robotManager.getCalcedData().get("CALCED_battery");
                        if (battery == null || battery.getValue() == null) {
                            return;
                        }
                        // On this path the battery is always drawn with charging false.
                        statusView.updateBattery(battery.getBattery(), false, 1 == battery.getIsLow().intValue());
                    }
                }
            }
        } else if("goCharging".equals(presenter.getCleanStateName())) {
            LogUtil.info(tag, "=== top go charge state ===");
            statusView.setStatus(MultiLangBuilder.getLoader().get("current_state_go_charging"));
            statusView.setStatusVisible(true);
            statusView.showStatusBarWithAnim(300);
        } else {
            LogUtil.info(tag, "=== top idle move ===");
            statusView.setStatusVisible(false);
            statusView.setMockStatusBarVisible(View.GONE);
        }
    }
}
