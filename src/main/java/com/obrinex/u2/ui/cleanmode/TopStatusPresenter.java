/*
 * Fills the top status view for the clean-mode screen by overriding three hooks of the framework
 * TopStatusPresenter. Each hook reads values the protocol holds under CALCED_* keys, checks their
 * type with TypeUtil.isType before casting, and writes labels, battery and visibility to the
 * inherited statusView. The status hook follows presenter.getCleanState(). The water hook compares
 * the old and new WaterInfo reports, and the battery hook pairs the battery level with the cached
 * charge state.
 */
package com.obrinex.u2.ui.cleanmode;

import android.view.View;

import app.device.RobotDevice;

import logging.Logger;

import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.u2.common.frameworkv1.ControllerBase;
import com.obrinex.u2.common.frameworkv1.ControllerState;
import com.obrinex.u2.common.frameworkv1.RobotCommandView;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.robotmanager.RobotMsgBean;
import com.obrinex.u2.view.TopStatusView;
import com.obrinex.u2.util.TypeUtil;
import app.prefs2.GuidePrefs;

/**
 * Drives the top status bar from the presenter's clean state: closed to the idle status and the
 * stats when idle, battery and work status while cleaning, and a go-charging label while returning
 * to the dock.
 */
public class TopStatusPresenter extends com.obrinex.u2.common.frameworkv1.TopStatusPresenter {
    private static final String TAG = "n";

    public TopStatusPresenter(RobotDevice robotDevice, ControllerBase controllerBase, RobotCommandView robotCommandView) {
        super(robotDevice, controllerBase, robotCommandView);
    }

    @Override
    protected void updateStatusFromAction() {
        // With a presenter whose default layer is 1, as CleanControlPresenter's is, nothing
        // changes while the view is still in GUIDE.
        if (presenter.getDefaultLayer() == 1 && view.getRobotState() == ControllerState.GUIDE) {
            return;
        }

        if ("idle".equals(presenter.getCleanState())) {
            // top state : the status and the stats
            Logger.info(TAG, "=== top idle state ===");
            statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
            statusView.setIdleState(true);
            statusView.setMockStatusBarVisible(View.GONE);

        } else if ("clean".equals(presenter.getCleanState())) {
            // top state : battery + (mopping|cleaning|pause)
            Logger.info(TAG, "=== top clean state ===");
            statusView.showWithAnimation(300);
            // Mopping is reported only when a WaterInfo is cached with enable exactly 1. A missing
            // entry, a null enable or any other value shows the cleaning label.
            boolean wateryield_open = false;
            if (TypeUtil.isType(protocol.getCache().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) protocol.getCache().get("CALCED_waterinfo");
                if (waterInfo.getEnable() != null && waterInfo.getEnable().intValue() == 1) {
                    wateryield_open = true;
                }
            }

            if (TypeUtil.isType(protocol.getCache().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
                CleanInfo cleanInfo = (CleanInfo)  protocol.getCache().get("CALCED_cleaninfo");
                // Pause takes priority over mopping or cleaning and leaves the battery display
                // untouched. Without cached clean info, this branch sets no status at all, only
                // the animation above.
                if (cleanInfo.getCleanState() != null && "pause".equals(cleanInfo.getCleanState().getMotionState())) {
                    statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_pause"));

                } else {
                    statusView.setStatus(wateryield_open ? MultiLangBuilder.getLoader().getString("current_state_mopping") : MultiLangBuilder.getLoader().getString("current_state_cleaning"));

                    if (TypeUtil.isType(protocol.getCache().get("CALCED_battery"), Battery.class.getName())) {
                        Battery battery = (Battery) protocol.getCache().get("CALCED_battery");
                        if (battery != null && battery.getValue() != null) {
                            // The charging argument is always false in the cleaning branch,
                            // whatever the charge state cache holds.
                            statusView.setBatteryStatus(battery.getBattery(), 1 == battery.getIsLow(), false);
                        }
                    }
                }
            }
        } else if ("goCharging".equals(presenter.getCleanState())) {
            // top state : (go charge)
            Logger.info(TAG, "=== top go charge state ===");
            statusView.setStatus(MultiLangBuilder.getLoader().getString("current_state_go_charging"));
            statusView.showWithAnimation(300);
        } else {
            // top state : the status and the stats
            Logger.info(TAG, "=== top idle move ===");
            // Any state other than idle, clean or goCharging closes the bar the same way idle does.
            statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
            statusView.setIdleState(true);
            statusView.setMockStatusBarVisible(View.GONE);
        }
    }

    @Override
    protected void showWaterModeHint(int dataId, String listenKey, Object oldData, Object newData) {
        // Only upstream WaterInfo reports are considered; other data ids or types are ignored.
        if (newData instanceof WaterInfo && dataId == RobotMsgBean.UPSTREAM_DATA_ID) {
            WaterInfo newWateryield = (WaterInfo)newData;
            WaterInfo oldWateryield = (WaterInfo)oldData;
            if (newWateryield == null || newWateryield.getEnable() == null) {
                return;
            }

            // Mop mode counts as switched on when enable goes from 0 to 1, or when the first
            // report, with no old value, already has 1. Example: old 0 and new 1 qualifies, while
            // old 1 and new 1 shows nothing.
            if ((newWateryield.getEnable().intValue() == 1 && oldWateryield != null && oldWateryield.getEnable() != null && oldWateryield.getEnable().intValue() == 0) || (oldWateryield == null && newWateryield.getEnable().intValue() == 1)) {
                // The first switch-on for a robot nickname only records the key_sp_water_toast
                // flag and shows no toast; later ones show the rag-mode hint. With no robot model,
                // the flag is skipped and the toast is shown.
                if (protocol.getRobotModel() != null && !GuidePrefs.getFlag(view.getContext(), protocol.getRobotModel().nickname, "key_sp_water_toast")) {
                    GuidePrefs.setFlag(view.getContext(), protocol.getRobotModel().nickname, "key_sp_water_toast", true);
                } else {
                    view.showToast(MultiLangBuilder.getLoader().getString("hint_changed_into_rag_mode"));
                }

            } else if ((newWateryield.getEnable().intValue() == 0 && oldWateryield != null && oldWateryield.getEnable() != null && oldWateryield.getEnable().intValue() == 1) || (oldWateryield == null && newWateryield.getEnable().intValue() == 0)) {
                // Reached when enable goes from 1 to 0, or when the first report has 0. Unlike
                // switch-on, this toast has no first-time flag, so it shows every time.
                view.showToast(MultiLangBuilder.getLoader().getString("lang_200325_143626_116Y"));
            }
        }
    }

    @Override
    protected void updateBattery() {
        // The level is set whenever a Battery with a value is cached. The charging state is added
        // only when a ChargeState is also cached, and isCharging 1 means charging.
        if (TypeUtil.isType(protocol.getCache().get("CALCED_battery"), Battery.class.getName())) {
            Battery battery = (Battery) protocol.getCache().get("CALCED_battery");
            if (battery != null && battery.getValue() != null) {
                statusView.setBattery(battery.getBattery(), 1 == battery.getIsLow());

                if (TypeUtil.isType(protocol.getCache().get("CALCED_chargestate"), ChargeState.class.getName())) {
                    ChargeState chargeState = (ChargeState) protocol.getCache().get("CALCED_chargestate");
                    Logger.info(TAG, "=== onCharge: " + battery.getValue() + ", " + battery.getIsLow() + ", " + chargeState.getIsCharging());
                    statusView.setBatteryStatus(battery.getBattery(), (1 == battery.getIsLow()), ((chargeState.getIsCharging() == 1 ? true : false)));
                }
            }
        }
    }
}
