/*
 * Drives the top status view from values the robot keeps in its data hub under CALCED_ keys. It
 * checks each value's class name with TypeUtils.isClassNamed before casting it. updateBattery
 * draws the battery level and, when a charge state exists, the charging status. updateStatusText
 * picks the status text and status bar visibility from the main presenter's robot state, and
 * refreshes the battery while cleaning. checkWaterModeChange watches upstream water reports and,
 * after the first switch into rag mode has been recorded in GuidePrefs, shows a hint on each later
 * switch.
 */
package com.obrinex.robot.robot.moreconfig;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.frameworkv1.BaseTopStatusPresenter;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class TopStatusPresenter extends BaseTopStatusPresenter {

    private static final String TAG = TopStatusPresenter.class.getSimpleName();

    @Override
    protected void checkWaterModeChange(int type, String method, Object object, Object object2) {
        if ((object2 instanceof WaterInfo) && type == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo info = (WaterInfo) object2;
            WaterInfo info2 = (WaterInfo) object;
            // A null object and both enable values are null-checked before unboxing. The hint path
            // runs only when object2 reports 1 and object reports 0.
            if (info.getEnable() != null && info2 != null && info2.getEnable() != null && info.getEnable().intValue() == 1 && info2.getEnable().intValue() == 0) {
                // The first switch into rag mode only stores the flag; later switches show the hint
                if (this.robotManager.getInfo() == null || GuidePrefs.getFlag(this.view.getContext(), this.robotManager.getInfo().robotModel, "key_sp_water_toast")) {
                    this.view.showMessage(MultiLangBuilder.getProvider().getString("hint_changed_into_rag_mode"));
                } else {
                    GuidePrefs.setFlag(this.view.getContext(), this.robotManager.getInfo().robotModel, "key_sp_water_toast", true);
                }
            }
        }
    }

    @Override
    protected void updateBattery() {
        Battery battery;
        if (TypeUtils.isClassNamed(this.robotManager.getDataHub().get("CALCED_battery"), Battery.class.getName()) && (battery = (Battery) this.robotManager.getDataHub().get("CALCED_battery")) != null && battery.getValue() != null) {
            this.topStatusView.drawBatteryLevel(battery.getBattery(), 1 == battery.getIsLow().intValue());
            // Without a charge state, the level drawn above stays and the charging status is left
            // untouched.
            if (!TypeUtils.isClassNamed(this.robotManager.getDataHub().get("CALCED_chargestate"), ChargeState.class.getName())) {
                return;
            }
            ChargeState chargeState = (ChargeState) this.robotManager.getDataHub().get("CALCED_chargestate");
            Logger.log(TAG, "=== onCharge: " + battery.getValue() + ", " + battery.getIsLow() + ", " + chargeState.getIsCharging());
            // getIsCharging is unboxed too, so the charge state must carry a non-null value.
            this.topStatusView.updateBatteryStatus(battery.getBattery(), 1 == battery.getIsLow().intValue(), chargeState.getIsCharging().intValue() == 1);
        }
    }

    @Override
    protected void updateStatusText() {
        Battery battery;
        boolean z = false;
        // In default mode 1 during the guide, the status is left exactly as it was, with no view
        // changes.
        if (this.mainPresenter.getDefaultMode() == 1 && this.view.getState() == RobotWorkState.GUIDE) {
            return;
        }
        // Idle and any unrecognised state take the same path: collapse the content height and hide
        // the mock status bar (8 is the value of Android's View.GONE).
        if ("idle".equals(this.mainPresenter.getRobotState())) {
            Logger.log(TAG, "=== top idle state ===");
            this.topStatusView.resetStatusContentHeight(false);
            this.topStatusView.setMockStatusBarVisible(8);
        } else if ("clean".equals(this.mainPresenter.getRobotState())) {
            Logger.log(TAG, "=== top clean state ===");
            this.topStatusView.showStatusBarWithAnim(300);
            // Mopping is chosen only when water info reports enable 1. For example, enable 1 with
            // a motion state other than pause gives current_state_mopping, while enable 0 or no
            // water info gives current_state_cleaning.
            if (TypeUtils.isClassNamed(this.robotManager.getDataHub().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) this.robotManager.getDataHub().get("CALCED_waterinfo");
                if (waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                    z = true;
                }
            }
            // With no clean info in the hub, the status text stays unchanged even though the bar
            // has already been shown.
            if (TypeUtils.isClassNamed(this.robotManager.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo) this.robotManager.getDataHub().get("CALCED_cleaninfo");
                // A null clean state counts as not paused, so it shows the cleaning or mopping
                // text.
                if (cleanInfo.getCleanState() == null || !"pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    this.topStatusView.setStatus(z ? MultiLangBuilder.getProvider().getString("current_state_mopping") : MultiLangBuilder.getProvider().getString("current_state_cleaning"));
                    if (TypeUtils.isClassNamed(this.robotManager.getDataHub().get("CALCED_battery"), Battery.class.getName()) && (battery = (Battery) this.robotManager.getDataHub().get("CALCED_battery")) != null && battery.getValue() != null) {
                        // The charging flag is forced to false while cleaning, whatever the charge
                        // state says.
                        this.topStatusView.updateBatteryStatus(battery.getBattery(), 1 == battery.getIsLow().intValue(), false);
                    }
                } else {
                    this.topStatusView.setStatus(MultiLangBuilder.getProvider().getString("current_state_pause"));
                }
            }
        } else if ("goCharging".equals(this.mainPresenter.getRobotState())) {
            Logger.log(TAG, "=== top go charge state ===");
            // Unlike the idle branch, this sets the text before showing the bar.
            this.topStatusView.setStatus(MultiLangBuilder.getProvider().getString("current_state_go_charging"));
            this.topStatusView.showStatusBarWithAnim(300);
        } else {
            Logger.log(TAG, "=== top idle move ===");
            this.topStatusView.resetStatusContentHeight(false);
            this.topStatusView.setMockStatusBarVisible(8);
        }
    }

    public TopStatusPresenter(Robot robotManager, FrameworkPresenter framework, RobotUiView robotUiView) {
        super(robotManager, framework, robotUiView);
    }
}
