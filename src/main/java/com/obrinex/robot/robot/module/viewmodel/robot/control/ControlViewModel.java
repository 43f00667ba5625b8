/*
 * Turns taps on control view types into robot commands, analytics events and prompts. A caller
 * constructs it with an activity, a commander and a mode mapper, then calls bindModels with the
 * current state and battery models, clean id and clean mode before any tap arrives.
 * onViewTypeSelected checks state and battery, then either sends a command through RobotCommander,
 * shows a toast, or opens a dialog whose buttons send the command later. A pause also shows a hint
 * once, tracked by a flag kept through GuidePrefs under spName.
 */
package com.obrinex.robot.robot.module.viewmodel.robot.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.uistate.CleanModeMapper;
import com.obrinex.robot.robot.module.viewmodel.impl.BatteryModel;
import com.obrinex.robot.robot.module.viewmodel.impl.StateModel;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robot.module.viewmodel.robot.RobotState;
import com.obrinex.robot.robot.module.viewmodel.robot.WorkAction;
import com.obrinex.robot.view.dialog.BottomActionDialog;
import com.elnolor.lib_iot_client.robot.CleanAction;
import app.toast.ToastUtils;

public class ControlViewModel implements ViewTypeHandler {
    private static final String TAG = "a";

    protected Activity activity;
    protected RobotCommander commander;
    protected DialogFactory dialogHost;//弹窗

    protected String spName;//记录操作记录
    protected String pauseHint;//暂停

    protected StateModel stateModel;//状态
    protected BatteryModel batteryModel;//电池
    /**
     * Used both as the reporting id and, through modeConverter.fromIndex, as the mode for starting
     * a clean.
     */
    protected int cleanId;//清扫id
    protected CleanModeMapper modeConverter;
    /**
     * The mode sent with pause, resume and stop; starting uses the mode derived from cleanId
     * instead.
     */
    protected CleanMode cleanMode;

    /**
     * bindModels must run before onViewTypeSelected, because the click branches read stateModel,
     * batteryModel, cleanId and cleanMode.
     */
    public ControlViewModel(Activity activity, RobotCommander commander, CleanModeMapper modeConverter,
                            DialogFactory dialogHost, String spName) {
        this.activity = activity;
        this.commander = commander;
        this.modeConverter = modeConverter;
        this.dialogHost = dialogHost;
        this.spName = spName;
        // The default hint text key, looked up through MultiLangBuilder when the pause hint shows;
        // setPauseHint can replace it.
        pauseHint = "standby_description1";
    }

    /**
     * The type must be non-null because every branch calls equals on it. A type that matches no
     * branch does nothing.
     */
    @Override
    public void onViewTypeSelected(UIControllerEnum.ViewType type) {
        //开始清扫
        if (type.equals(UIControllerEnum.ViewType.Clean)) {
            //上报
            RobotEventReporter.reportCleanActionByMode(cleanId, CleanAction.START);

            // Start is reported before this check, so a blocked start is still counted. Only the
            // combination blocks: CHARGING with low battery shows the tip and sends nothing, while
            // CHARGING with enough charge, or IDLE with low battery, both go on to start.
            if (RobotState.CHARGING.equals(stateModel.getState()) && batteryModel.isLower()) {
                commander.reportCode("18");
                ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().getString("controller_charging_tip"));
                Logger.debug(TAG, "=== deebot lower battery to clean ===");
                return;
            }
            // Start takes its mode from cleanId via the mapper, not from the bound cleanMode
            // field.
            commander.sendWorkAction(modeConverter.fromIndex(cleanId), WorkAction.START);
        }
        // 停止清扫：弹窗选择回充或结束任务
        else if (type.equals(UIControllerEnum.ViewType.StopRightClean) || type.equals(UIControllerEnum.ViewType.StopCleanMD)) {
            // Nothing is sent or reported here; both happen only when an option in the dialog is
            // picked.
            showReturnChargeDialog();
        }
        //暂停清扫
        else if (type.equals(UIControllerEnum.ViewType.PauseClean)) {
            //上报
            RobotEventReporter.reportCleanActionByMode(cleanId, CleanAction.PAUSE);
            // The hint is shown after the command is sent, and only the first time for this
            // spName.
            commander.sendWorkAction(cleanMode, WorkAction.PAUSE);
            showPauseHintOnce();
        }
        //继续清扫
        else if (type.equals(UIControllerEnum.ViewType.ContinueClean)) {
            //上报
            RobotEventReporter.reportCleanActionByMode(cleanId, CleanAction.RESUME);
            commander.sendWorkAction(cleanMode, WorkAction.RESUME);
        }
        //前往充电
        else if (type.equals(UIControllerEnum.ViewType.GoCharge)) {
            BigDataReporter.getInstance().reportEvent("ROBOT_CHARGE");
            // The charge event is reported even when the robot is already charging and no command
            // goes out.
            if (RobotState.CHARGING.equals(stateModel.getState())) {
                ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().getString("hint_already_charging"));
                Logger.debug(TAG, "=== deebot is charging now ===");
                return;
            }
            commander.goCharge(true);
        }
        //停止前往充电
        else if (type.equals(UIControllerEnum.ViewType.StopGoCharge)) {
            // With low battery, stopping the trip to the dock needs confirmation. Only the
            // positive button sends goCharge(false), because the negative button gets no listener.
            if (batteryModel.isLower()) {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContentText(MultiLangBuilder.getInstance().getString("dialog_battery_low_stop_going_charge"));
                dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onAction() {
                        commander.goCharge(false);
                    }
                });
                dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"), null);
                dialog.show();

            } else {
                commander.goCharge(false);
            }
        }
    }

    /**
     * Can be called again to swap models or change the clean id and mode; later taps read whatever
     * was bound last.
     */
    public void bindModels(StateModel stateModel, BatteryModel batteryModel,int cleanId ,CleanMode cleanMode) {
        this.stateModel = stateModel;
        this.batteryModel = batteryModel;
        this.cleanId = cleanId;
        this.cleanMode = cleanMode;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ControlViewModel setPauseHint(String pauseHint) {
        this.pauseHint = pauseHint;
        return this;
    }

    //弹窗选择回充还是停止清扫
    protected void showReturnChargeDialog() {
        // The arguments are text keys for the charge, stop and cancel options; only charge and
        // stop get listeners here.
        BottomActionDialog dialog = BottomActionDialog.newInstance("return_to_charging_dock", "end_task", "common_cancel");
        dialog.setChargeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commander.goCharge(true);
                BigDataReporter.getInstance().reportEvent("ROBOT_CHARGE");
            }
        });
        dialog.setStopListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop uses the bound cleanMode, and its report follows the command, while start,
                // pause and resume report first.
                commander.sendWorkAction(cleanMode, WorkAction.STOP);
                RobotEventReporter.reportCleanActionByMode(cleanId, CleanAction.STOP);
            }
        });
        dialog.showDialog(activity, "bottom");
    }

    //显示一次暂停提示
    protected void showPauseHintOnce() {
        // The flag is read and written under the same spName and key, so the hint appears at most
        // once per spName until that flag is cleared.
        if (!GuidePrefs.getFlag(activity, spName, "key_sp_pause")) {
            dialogHost.showDialogWithCodeFlag(
                    MultiLangBuilder.getInstance().getString("common_known"),
                    MultiLangBuilder.getInstance().getString(pauseHint),
                    Gravity.CENTER,
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onAction() {

                        }
                    }, false);

            // The flag is set as soon as the dialog is shown, not when its button is pressed, and
            // that button's listener does nothing.
            GuidePrefs.setFlag(activity, spName, "key_sp_pause", true);
        }
    }
}
