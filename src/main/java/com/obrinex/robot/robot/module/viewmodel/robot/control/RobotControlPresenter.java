/*
 * Turns control-panel button presses into robot commands, confirmation dialogs and one-time hints.
 * The owner builds it with the controller, mode mapper and dialog helper. It must then call
 * bindModels before any press, because several branches read the state and battery models.
 * onViewTypeSelected dispatches on the button type. A start is blocked while charging on a low
 * battery, a pause shows a guide hint once per preference file, and a stop or a cancelled return
 * to the dock may first ask for confirmation. Every work request and docking change goes through
 * RobotController.
 */
package com.obrinex.robot.robot.module.viewmodel.robot.control;

import analytics.Analytics;
import analytics.ErrorTracker;

import app.prefs.GuideSp;

import logging.Logger;

import toast.ToastUtil2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.presenter.CleanModeMapper;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;
import com.obrinex.robot.view.dialog.BottomActionDialog;
import com.elnolor.lib_iot_client.robot.CleanAction;

/**
 * 机器人控制相关
 */
public class RobotControlPresenter implements ViewTypeHandler {
    private static final String TAG = "a";
    /**
     * Set by bindModels; until then deviceIndex is 0 and the model fields below are null.
     */
    protected int deviceIndex;
    protected Activity activity;
    protected CleanMode cleanMode;
    protected BatteryModel batteryModel;
    /**
     * Message key used by showPauseHint; starts as standby_description1 and can be replaced
     * through setDescriptionKey.
     */
    protected String pauseDescriptionKey;
    protected StateModel stateModel;
    protected String prefsName;
    protected CleanModeMapper presenter;
    protected DialogFactory dialogHelper;
    protected RobotController robotController;

    public RobotControlPresenter(Activity activity, RobotController robotController, CleanModeMapper presenter, DialogFactory dialogHelper, String prefsName) {
        this.activity = activity;
        this.robotController = robotController;
        this.presenter = presenter;
        this.dialogHelper = dialogHelper;
        this.prefsName = prefsName;
        pauseDescriptionKey = "standby_description1";
    }


    /**
     * 按键回调
     */
    @Override
    public void onViewTypeSelected(UIControllerEnum.ViewType type) {
        // Types not matched by any branch below are ignored.
        if (type.equals(UIControllerEnum.ViewType.Clean)) {
            // The start is tracked before the battery check, so a blocked start is still counted.
            ErrorTracker.trackCleanAction(deviceIndex, CleanAction.START);
            // A start is refused only when the robot is charging and the battery model reports
            // low; charging with enough battery, or not charging at all, falls through to the
            // request.
            if (RobotState.CHARGING.equals(stateModel.getState())) {
                if (batteryModel.isLower()) {
                    robotController.showMessage("18");
                    ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("controller_charging_tip"));
                    Logger.log(TAG, "=== deebot lower battery to clean ===");
                    return;
                }
            }
            // The mode for a start comes from the mapper using deviceIndex, whereas pause, resume
            // and stop reuse the bound cleanMode.
            robotController.requestWork(presenter.fromCode(deviceIndex), WorkAction.START);
        } else if (type.equals(UIControllerEnum.ViewType.StopRightClean)
                ||
                type.equals(UIControllerEnum.ViewType.StopCleanMD)
        ) {
            showStopCleanDialog();
        } else if (type.equals(UIControllerEnum.ViewType.PauseClean)) {
            ErrorTracker.trackCleanAction(deviceIndex, CleanAction.PAUSE);
            // The hint is shown only after the pause request has been sent.
            robotController.requestWork(cleanMode, WorkAction.PAUSE);
            showPauseHint();
        } else if (type.equals(UIControllerEnum.ViewType.ContinueClean)) {
            ErrorTracker.trackCleanAction(deviceIndex, CleanAction.RESUME);
            robotController.requestWork(cleanMode, WorkAction.RESUME);
        } else if (type.equals(UIControllerEnum.ViewType.GoCharge)) {
            // Counted on every press, including when the robot is already charging and nothing is
            // sent.
            Analytics.getInstance().track("ROBOT_CHARGE");
            if (RobotState.CHARGING.equals(stateModel.getState())) {
                ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("hint_already_charging"));
                Logger.log(TAG, "=== deebot is charging now ===");
            } else {
                robotController.setGoingCharge(true);
            }
        } else if (type.equals(UIControllerEnum.ViewType.StopGoCharge)) {
            // With a low battery, cancelling the return asks for confirmation first; the cancel
            // button has no listener, so declining just closes the dialog and setGoingCharge is
            // not called.
            if (batteryModel.isLower()) {
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setContentText(MultiLangBuilder.getLoader().getString("dialog_battery_low_stop_going_charge"));
                dialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_confirm"), new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        robotController.setGoingCharge(false);
                    }
                });
                dialog.setCancelButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
                dialog.show();
            } else {
                robotController.setGoingCharge(false);
            }
        }
    }

    /**
     * Supplies the state, battery, device index and mode that onViewTypeSelected reads; calling it
     * again replaces all four.
     */
    public void bindModels(StateModel stateModel, BatteryModel batteryModel, int deviceIndex, CleanMode cleanMode) {
        this.stateModel = stateModel;
        this.batteryModel = batteryModel;
        this.deviceIndex = deviceIndex;
        this.cleanMode = cleanMode;
    }

    /**
     * Returns this so it can be chained after the constructor; the new key affects only pause
     * hints shown afterwards.
     */
    public RobotControlPresenter setDescriptionKey(String descriptionKey) {
        pauseDescriptionKey = descriptionKey;
        return this;
    }

    /**
     * 停止清扫弹窗
     */
    protected void showStopCleanDialog() {
        BottomActionDialog dialog = BottomActionDialog.newInstance("return_to_charging_dock",
                "end_task", "common_cancel");
        // Choosing the dock sends the robot back and is counted the same way as the GoCharge
        // button.
        dialog.setChargeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                robotController.setGoingCharge(true);
                Analytics.getInstance().track("ROBOT_CHARGE");
            }
        });
        dialog.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop uses the bound cleanMode, so bindModels must have run before the dialog is
                // used.
                robotController.requestWork(cleanMode, WorkAction.STOP);
                ErrorTracker.trackCleanAction(deviceIndex, CleanAction.STOP);
            }
        });
        dialog.showDialog(activity, "bottom");
    }

    /**
     * 暂停清洁提示
     */
    protected void showPauseHint() {
        // The key_sp_pause flag is stored per prefsName, so the hint appears once per preference
        // file rather than on every pause.
        if (!GuideSp.isGuideShown(activity, prefsName, "key_sp_pause")) {
            // Nothing happens on confirm; the dialog only informs.
            dialogHelper.showCancelableDialog(MultiLangBuilder.getLoader().getString("common_known"),
                    MultiLangBuilder.getLoader().getString(pauseDescriptionKey), Gravity.CENTER,
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }, false);
            // The flag is set as soon as the dialog is shown, not when it is confirmed, so
            // dismissing it also counts as seen.
            GuideSp.setGuideFlag(activity, prefsName, "key_sp_pause", true);
        }
    }
}
