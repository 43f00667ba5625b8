/*
 * Drives the top status bar from view models. onChanged routes battery, status, statistics, name,
 * schedule, water box, do-not-disturb and break-point models to the matching widgets. onChanged2,
 * run from a NotifyTask, reacts to robot state and controller state. The last WaterBoxModel is
 * kept so the status text can say mopping instead of cleaning. Every update is ignored until
 * attachView supplies the view.
 */
package com.obrinex.robot.robot.module.uistate;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.BreakPointModel;
import com.obrinex.robot.robot.module.viewmodel.impl.DNDModel;
import com.obrinex.robot.robot.module.viewmodel.impl.NickNameModel;
import com.obrinex.robot.robot.module.viewmodel.impl.SchedModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StatisticsModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StatusModel;
import com.obrinex.robot.robot.module.viewmodel.impl.UICtrlStateModel;
import com.obrinex.robot.robot.module.viewmodel.impl.WaterBoxModel;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.obrinex.robot.view.TopStatusView;

/**
 * @Description: 状态栏ViewModel绑定
 */
public class TopStatusPresenter extends ViewPresenter<TopStatusView> implements ViewModelListener {
    public static final String TAG = "d";
    protected TopStatusView statusView;
    /**
     * Latest water box model, null until one arrives; updateState reads it for the CLEAN label.
     */
    protected WaterBoxModel waterBoxModel;


    @Override
    public void onChanged(ObservableModel model) {
        if (statusView == null) {
            return;
        }
        if (model instanceof BatteryModel) {
            BatteryModel info = (BatteryModel) model;

            statusView.setBatteryStatus(info.getBattery(), info.isLower(), info.isCharging());
        } else if (model instanceof StatusModel) {
            StatusModel statusModel = (StatusModel) model;
            updateState(statusModel.getState());
        } else if (model instanceof StatisticsModel) {
            StatisticsModel statisticsModel = (StatisticsModel) model;
            Logger.log(TAG, "=== clean statistics set value");

            // Duration is shown as given with a min suffix, so 25 becomes 25min.
            statusView.setCleanTime(String.valueOf(statisticsModel.getDuration()) + "min");
            statusView.setCleanArea(statisticsModel.getAreaSize());
        } else if (model instanceof NickNameModel) {
            statusView.setDeebotName(((NickNameModel) model).getNickName());
        } else if (model instanceof SchedModel) {
            statusView.setSchduleIconVisible((((SchedModel) model).isSched() ? View.VISIBLE : View.GONE));
        } else if(model instanceof WaterBoxModel) {
            // Stored before updateState so the state label already sees the current water box.
            waterBoxModel = (WaterBoxModel) model;
            updateCleanTypeVisibility(waterBoxModel.isWaterBox());
            updateState(waterBoxModel.getState());
        } else if (model instanceof DNDModel) {
            statusView.setDisturbIconVisible(((DNDModel) model).isOn() ? View.VISIBLE : View.GONE);
        } else if (model instanceof BreakPointModel) {
            statusView.setBreakPointIconVisible(((BreakPointModel) model).isOn() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged2(ObservableModel model) {
        if (statusView == null) {
            return;
        }
        if (model instanceof StateModel) {
            StateModel info = (StateModel) model;

            // Only IDLE and CHARGING reset the bar here; other states change nothing on this path.
            if (RobotState.IDLE.equals(info.getState()) || RobotState.CHARGING.equals(info.getState())) {
                showIdle(RobotState.CHARGING.equals(info.getState()));
            }
        }
        // Checked independently of the state branch; any controller state other than Idle replays
        // the bar animation on each such update.
        if (model instanceof UICtrlStateModel) {
            UICtrlStateModel controllerStateModel = (UICtrlStateModel) model;

            //控制器状态变换
            if (!UIControllerEnum.State.Idle.equals(controllerStateModel.getCtrlState())) {
                Logger.log(TAG, "=== clean statistics show animation");
                //动画时间0.3s
                statusView.showStatusBarWithAnim(300);
            }
        }
    }

    protected void showIdle(boolean charging) {
        statusView.resetStatusContentHeight(false);
        statusView.setMockStatusBarVisible(View.GONE);
        Logger.log(TAG, "=== clean statistics idle init ");
        // While charging, the last clean time and area stay on screen; only a true idle resets
        // them to the idle label, 0min and 0.
        if (!charging) {
            resetStats();
        }
    }

    protected void resetStats() {

        statusView.setStatus(MultiLangBuilder.getInstance().getString("controller_status_idle"));
        statusView.setCleanTime("0min");
        statusView.setCleanArea(0);
    }

    protected void updateCleanTypeVisibility(boolean visible) {

        // INVISIBLE rather than GONE keeps the clean-type slot's space in the layout.
        statusView.setCleanTypeModeVisible(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void updateState(RobotState state) {
        // A null state leaves the key null, so the status text is not touched.
        String multiLangKey = null;
        if (state != null) {
            switch (state) {
                case CLEAN:
                    multiLangKey = "current_state_cleaning";
                    // Example: CLEAN with a water box model reporting a box shows
                    // current_state_mopping; without one it shows current_state_cleaning.
                    if (waterBoxModel != null && waterBoxModel.isWaterBox()) {
                        multiLangKey = "current_state_mopping";
                    }

                    break;
                case IDLE:
                    multiLangKey = "controller_status_idle";
                    break;
                case PAUSE:
                    multiLangKey = "current_state_pause";
                    break;
                // Going to charge and charging share one label.
                case GO_CHARGE:
                case CHARGING:
                    multiLangKey = "current_state_go_charging";
                    break;
                // Every state without its own case, UNKNOWN included, gets the unknown label.
                default:
                    multiLangKey = "more_status_unknown";
                    break;
            }
        }
        if (!TextUtils.isEmpty(multiLangKey)) {
            statusView.setStatus(MultiLangBuilder.getInstance().getString(multiLangKey));
        }

        if (RobotState.UNKNOWN.equals(state)) {
            Logger.log(TAG, "=== clean statistics UNKNOWN ");

            // resetStats writes the idle label, so the unknown label is set again afterwards;
            // reversing the order would leave idle showing with zeroed stats.
            resetStats();
            statusView.setStatus(MultiLangBuilder.getInstance().getString(multiLangKey));

        }
    }

    @Override
    public void attachView(TopStatusView view) {
        // Only stores the view; nothing is redrawn until the next model change.
        this.statusView = view;
    }
}
