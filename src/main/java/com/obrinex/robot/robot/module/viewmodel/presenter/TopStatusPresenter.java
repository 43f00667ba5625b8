/*
 * Drives the top status bar from robot models. onModelChanged handles battery, status text, clean
 * statistics, name, schedule, water box, do-not-disturb and breakpoint icons, while onModel
 * handles the idle reset and the show animation. Every update is dropped until setView supplies
 * the view. The last WaterBoxModel is kept so that setStatusText can pick mopping text over
 * cleaning text while the water box is in, and all status strings come from the MultiLangBuilder
 * loader by key.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.text.TextUtils;
import android.view.View;

import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;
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

import logging.Logger;

public class TopStatusPresenter extends ViewPresenter<TopStatusView> implements ModelListener {
    public static final String TAG = "d";
    protected TopStatusView statusView;
    /**
     * Latest water box model. While it is null, a CLEAN state shows the cleaning text.
     */
    protected WaterBoxModel waterBoxModel;

    /**
     * Dispatches on the model type, and each type updates only its own part of the bar.
     */
    @Override
    public void onModelChanged(ViewModel2 model) {
        if (statusView == null) {
            return;
        }
        if (model instanceof BatteryModel) {
            BatteryModel batteryModel = (BatteryModel) model;
            statusView.setBatteryStatus(batteryModel.getBattery(), batteryModel.isLower(), batteryModel.isCharging());
        } else if (model instanceof StatusModel) {
            setStatusText(((StatusModel) model).getState());
        } else if (model instanceof StatisticsModel) {
            StatisticsModel statisticsModel = (StatisticsModel) model;
            Logger.log(TAG, "=== clean statistics set value");
            // The duration is shown as minutes text, so 25 becomes "25min".
            statusView.setCleanTime(statisticsModel.getDuration() + "min");
            statusView.setCleanArea(statisticsModel.getAreaSize());
        } else if (model instanceof NickNameModel) {
            statusView.setDeebotName(((NickNameModel) model).getNickName());
        } else if (model instanceof SchedModel) {
            TopStatusView topStatusView = statusView;
            // 8 and 0 are View.GONE and View.VISIBLE, so the schedule icon shows only while
            // scheduling is on.
            int i = 8;
            if (((SchedModel) model).isSched()) {
                i = 0;
            }
            topStatusView.setSchduleIconVisible(i);
        } else if (model instanceof WaterBoxModel) {
            // The model is stored before setStatusText so that the CLEAN case reads this model's
            // water box flag.
            waterBoxModel = (WaterBoxModel) model;
            setCleanTypeVisible(waterBoxModel.isWaterBox());
            setStatusText(waterBoxModel.getState());
        } else if (model instanceof DNDModel) {
            int visibility = View.GONE;
            if (((DNDModel) model).isOn()) {
                visibility = View.VISIBLE;
            }
            statusView.setDisturbIconVisible(visibility);
        } else if (model instanceof BreakPointModel) {
            int visibility = View.GONE;
            if (((BreakPointModel) model).isOn()) {
                visibility = View.VISIBLE;
            }
            statusView.setBreakPointIconVisible(visibility);
        }
    }

    @Override
    public void onModel(ViewModel2 model) {
        if (statusView == null) {
            return;
        }
        // Only IDLE and CHARGING reach showIdle, and CHARGING keeps the last time and area.
        if (model instanceof StateModel) {
            StateModel stateModel = (StateModel) model;
            if (RobotState.IDLE.equals(stateModel.getState()) || RobotState.CHARGING.equals(stateModel.getState())) {
                showIdle(RobotState.CHARGING.equals(stateModel.getState()));
            }
        }
        if (model instanceof UICtrlStateModel) {
            UICtrlStateModel uICtrlStateModel = (UICtrlStateModel) model;
            // Any controller state other than Idle plays the animation, with 300 passed to
            // showWithAnimation.
            if (!UIControllerEnum.State.Idle.equals(uICtrlStateModel.getCtrlState())) {
                Logger.log(TAG, "=== clean statistics show animation");
                statusView.showWithAnimation(300);
            }
        }
    }

    @Override
    public void setView(TopStatusView topStatusView) {
        this.statusView = topStatusView;
    }

    /**
     * Hides the status bar and sets the mock bar to 8 (View.GONE). Only the non-charging idle case
     * resets the text, time and area.
     */
    protected void showIdle(boolean charging) {
        this.statusView.showStatusBar(false);
        this.statusView.setMockStatusBarVisible(8);
        Logger.log(TAG, "=== clean statistics idle init ");
        if (!charging) {
            resetStatus();
        }
    }

    /**
     * 0 is View.VISIBLE and 4 is View.INVISIBLE, so the clean type keeps its space while hidden.
     */
    protected void setCleanTypeVisible(boolean waterBoxOn) {
        this.statusView.setCleanTypeModeVisible(waterBoxOn ? 0 : 4);
    }

    /**
     * Sets the idle text, "0min" and an area of 0; used for idle and for the UNKNOWN case.
     */
    protected void resetStatus() {
        this.statusView.setStatus(MultiLangBuilder.getLoader().getString("controller_status_idle"));
        this.statusView.setCleanTime("0min");
        this.statusView.setCleanArea(0);
    }

    /**
     * Picks a language key for the state and sets its string. A null state leaves key null, so
     * TextUtils.isEmpty skips the update and the old text stays. GO_CHARGE and CHARGING share one
     * key, and any state without its own case, UNKNOWN included, uses the unknown key.
     */
    protected void setStatusText(RobotState state) {
        String key = null;
        if (state != null) {
            switch (state) {
                case IDLE:
                    key = "controller_status_idle";
                    break;
                case PAUSE:
                    key = "current_state_pause";
                    break;
                case CLEAN:
                    if (this.waterBoxModel != null && this.waterBoxModel.isWaterBox()) {
                        key = "current_state_mopping";
                        break;
                    } else {
                        key = "current_state_cleaning";
                        break;
                    }
                case GO_CHARGE:
                case CHARGING:
                    key = "current_state_go_charging";
                    break;
                default:
                    key = "more_status_unknown";
                    break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            this.statusView.setStatus(MultiLangBuilder.getLoader().getString(key));
        }
        // UNKNOWN gets the unknown text from the default case. resetStatus zeroes the time and
        // area, and the unknown text is put back over its idle text.
        if (RobotState.UNKNOWN.equals(state)) {
            Logger.log(TAG, "=== clean statistics UNKNOWN ");
            resetStatus();
            this.statusView.setStatus(MultiLangBuilder.getLoader().getString(key));
        }
    }
}
