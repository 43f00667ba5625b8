/*
 * Drives firmware update prompts for the robot of a BaseActivity. handleNewVersion compares the
 * installed and offered versions and shows either an optional prompt, once per version, or a
 * forced prompt that cannot be cancelled. It records the outcome in updateState, ignored and a
 * data hub flag. Accepting a forced update first runs a battery check, which takes one of three
 * paths by the runtime type of activity.robot and calls jumpToUpdate once the robot reports enough
 * charge and is charging. Each route to the update screen ends in startFirmwareActivity. Static
 * helpers classify OTA states and show a separate old-app notice gated by a stored preference.
 */
package com.obrinex.robot.robot.module.ota;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog.ConfirmDialogListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.prefs.OtaPrefs;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robot.more.robotinfo.ota.FirmwareVersionActivity;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Battery;
import com.obrinex.robot.robotdata.ecoprotocol.data.ChargeState;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DelayedTask;
import com.obrinex.robot.robotmanager.TaskQueue;
import com.obrinex.utils.AppUtils;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

public class OtaUpdateManager {
    /**
     * Lets the caller of handleNewVersion react to the optional-update prompt; onConfirm runs
     * before the firmware screen opens, and both methods run before the per-version flag is
     * stored.
     */
    public interface UpdateListener {
        void onConfirm();
        void onIgnore();
    }

    /**
     * Supplies the battery values the check reads after each robot request completes; the
     * responses themselves are not read, so the check sees only what this interface reports at
     * that moment.
     */
    public interface BatteryStatus {
        boolean isCharging();
        int getBatteryLevel();
    }

    public interface OnDismissCallback {
        void onDone();
    }

    /**
     * Request code for the firmware activity; its result comes back to the owning activity's
     * onActivityResult with this code.
     */
    public static final int REQUEST_FIRMWARE = 200;

    public static final String TAG = "c";
    /**
     * Inclusive threshold: a level of 20 passes the battery check, while 19 shows the battery
     * notice instead.
     */
    public static final int MIN_BATTERY_LEVEL = 20;
    
    /**
     * Prefix of the per-robot, per-version preference key that gates the optional-update prompt.
     */
    private static final String KEY_SHOW_UPDATE_TIPS = "SHOW_UPDATE_TIPS";
    /**
     * Prefix of the per-robot preference key that gates the old-app dialog.
     */
    private static final String KEY_SHOW_OLDAPP_DIALOG = "SHOW_OLDAPP_DIALOG";

    public static final String VERSION_1_9_9 = "1.9.9";
    public static final String VERSION_2_0_0 = "2.0.0";

    /**
     * Holds 0 until handleNewVersion runs, then one of the STATE_ values below; STATE_CHECKING
     * remains when no prompt is shown, for example when the versions match or the optional prompt
     * was already answered for this version.
     */
    private int updateState = 0;
    public static final int STATE_CHECKING = 101;
    public static final int STATE_NORMAL_UPDATE = 102;
    public static final int STATE_FORCE_UPDATE = 103;
    
    /**
     * Compares the two in-progress status strings exactly and case-sensitively, so "Downloading"
     * returns false; an empty or null status also counts as not updating.
     */
    public static boolean isOtaUpdating(OTA ota) {
        if(TextUtils.isEmpty(ota.getStatus())){
            return false;
        }
        if (ota.getStatus().equals("downloading") || ota.getStatus().equals("upgrading")) {
            return true;
        }
        return false;
    }
    
    /**
     * Same test as isOtaUpdating, applied to the enum form carried by UpdateStatus.
     */
    public static boolean isUpgrading(UpdateStatus updateStatus) {
        com.elnolor.lib_iot_client.robot.UpgradeStatus status = updateStatus.upgradeStatus;
        return status == UpgradeStatus.DOWNLOADING || status == UpgradeStatus.UPGRADING;
    }
    
    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    /**
     * Set true once an update prompt has been answered or handled; callers read it through
     * isIgnored. The optional-update path also sets it when the stored flag keeps the dialog
     * hidden.
     */
    private boolean ignored = false;
    BaseActivity activity;
    
    /**
     * Runs queued DelayedTask steps for robots that are neither RobotDeviceBase nor
     * AbstractRobotDevice.
     */
    protected TaskQueue stepQueue;

    public OtaUpdateManager(BaseActivity activity) {
        this.activity = activity;
        // activity.robot must be non-null here; the queue is registered as a robot listener so the
        // queued battery steps are tied to that robot's events.
        stepQueue = new TaskQueue();
        activity.robot.addListener(stepQueue);
    }
    
    /**
     * 提示用户到旧版本下载旧产品升级
     */
    public static void showOldAppDialog(BaseActivity activity, OnDismissCallback callback) {
        // Static so it can run without a manager instance; returns silently when the activity is
        // missing or finishing, because the dialog needs a live window.
        if(activity == null || activity.isFinishing()) {
            return;
        }
        // The key joins the prefix with the robot serial, so opting out on one robot leaves the
        // dialog enabled for other robots; a false stored flag suppresses it.
        String key = KEY_SHOW_OLDAPP_DIALOG + activity.robotSn;
        boolean flag = OtaPrefs.getOtaStatus(activity, key);
        if(!flag) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    
        View layout = LayoutInflater.from(activity).inflate(R.layout.gooldapp_dialog_layout, null);
        TextView dialogTitle = layout.findViewById(R.id.dialog_title);
        TextView updatecontent = layout.findViewById(R.id.update_content);
        TextView ignoreGlobal = layout.findViewById(R.id.ignore_global);
        Button goDownload = layout.findViewById(R.id.go_to_oldapp);
        goDownload.setText(MultiLangBuilder.getProvider().getString("addrobot_go_download"));
        
        CheckBox noMoreTips = layout.findViewById(R.id.no_more_tips);
        noMoreTips.setText(MultiLangBuilder.getProvider().getString("robotlanid_10274"));
        dialogTitle.setText(MultiLangBuilder.getProvider().getString("robotlanid_10264"));
        // The body joins three localized strings separated by blank lines.
        updatecontent.setText(MultiLangBuilder.getProvider().getString("robotlanid_10265") + "\n\n" + MultiLangBuilder.getProvider().getString("robotlanid_10266") + "\n\n" + MultiLangBuilder.getProvider().getString("robotlanid_10267"));
        ignoreGlobal.setText(MultiLangBuilder.getProvider().getString("robotlanid_10268"));
        
        // Each button dismisses first, stores the opt-out only if the checkbox is ticked, then
        // notifies the callback, so the callback runs whichever button is pressed.
        ignoreGlobal.setOnClickListener(v -> {
            dialog.dismiss();
            if(noMoreTips.isChecked()) {
                OtaPrefs.setOtaStatus(activity, key, false);
            }
            if(callback != null) {
                callback.onDone();
            }
        });
        
        goDownload.setOnClickListener(v -> {
            dialog.dismiss();
            // Opens the store listing for the given package id before the opt-out is stored.
            AppUtils.openMarket(activity, "com.elnolor.ecosphere.international");
            if(noMoreTips.isChecked()) {
                String key1 = KEY_SHOW_OLDAPP_DIALOG + activity.robotSn;
                OtaPrefs.setOtaStatus(activity, key1, false);
            }
            if(callback != null) {
                callback.onDone();
            }
        });
        
        dialog.setContentView(layout);
        // Neither outside taps nor back dismiss the dialog, so the callback fires only through the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 85% of the window width; for example, 1080 px gives 918 px after the int cast
        // truncates.
        lp.width = (int) (ScreenUtil.getWindowWidth(activity) * 0.85);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Entry point without a listener, so the optional-update buttons run without UpdateListener
     * callbacks.
     */
    public void checkUpdate(NewVersionInfo version, String curVersion, BatteryStatus batteryStatus) {
        handleNewVersion(version, curVersion, null, batteryStatus);
    }

    /**
     * Shared loading dialog; its showing state also serves as the guard against starting a second
     * battery check.
     */
    LoadingDialog2 progressDialog;
    /**
     * Hides tv, the battery notice, during the check and shows it again on each failure path: low
     * level, not charging, unreadable cached data or a failed request. On success it dismisses
     * dialog and opens the forced update screen. The path is chosen by the runtime type of
     * activity.robot.
     */
    private synchronized void startBatteryCheck(final TextView tv, final Dialog dialog, final BatteryStatus batteryStatus) {
        // Together with synchronized, this guard stops repeated taps on the update button from
        // stacking checks while one is still running.
        if (progressDialog != null && progressDialog.isShowing()) return;
        if (tv != null) tv.setVisibility(View.GONE);
        progressDialog = new LoadingDialog2(activity);
        progressDialog.show();
        // Direct-request path: the battery is read first, and the charge state is requested only
        // if the level passes, each through an asynchronous callback.
        if (activity.robot instanceof RobotDeviceBase) {
            ((RobotDeviceBase)activity.robot).getBattery(new ResultCallback<Battery>(){
                @Override
                public void onSuccess(RespHeader header, BaseRespBody<Battery> body) {
                    // The response body is not read and the level comes from batteryStatus, so 25
                    // continues to the charge-state request while 15 goes to the else branch.
                    if (batteryStatus.getBatteryLevel() >= MIN_BATTERY_LEVEL) {
                        ((RobotDeviceBase)activity.robot).getChargeState(new ResultCallback<ChargeState>(){
                            @Override
                            public void onSuccess(RespHeader header, BaseRespBody<ChargeState> body) {
                                if(progressDialog!=null){
                                    progressDialog.dismiss();
                                }
                                // Only a charging robot proceeds; ignored is set so callers treat
                                // the prompt as handled.
                                if (batteryStatus.isCharging()) {
                                    dialog.dismiss();
                                    ignored = true;
                                    jumpToUpdate(true);
                                } else {
                                    if (tv != null) {
                                        tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            @Override
                            public void onFail(int error, String msg) {
                                if(progressDialog!=null){
                                    progressDialog.dismiss();
                                }
                                if (tv != null) {
                                    tv.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        if (tv != null) {
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void onFail(int error, String msg) {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (activity.robot instanceof AbstractRobotDevice) {
            // Cached path: no requests are sent. The data hub entries under the CALCED keys must
            // exist and match the expected class by name before batteryStatus is consulted.
            if (TypeUtils.isClassNamed(activity.robot.getDataHub().get("CALCED_battery"), Battery.class.getName())) {
                if (batteryStatus.getBatteryLevel() >= MIN_BATTERY_LEVEL) {
                    if (TypeUtils.isClassNamed(activity.robot.getDataHub().get("CALCED_chargestate"), ChargeState.class.getName())) {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        if (batteryStatus.isCharging()) {
                            dialog.dismiss();
                            ignored = true;
                            jumpToUpdate(true);
                        } else {
                            if (tv != null) {
                                tv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if(progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        if (tv != null) {
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Missing or mismatched cached battery data is handled like a failed check.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Fallback path: three steps are queued in order on stepQueue, each issuing a robot
            // call or acting on the previous result, and each getDelay value is handed back to the
            // queue.
            stepQueue.addTask(new DelayedTask() {
                @Override
                public int getDelay() {
                    return ((AbstractRobot) activity.robot).getBatteryInfo();
                }
            });
            stepQueue.addTask(new DelayedTask() {
                @Override
                public int getDelay() {
                    // Below the threshold, the notice is shown and the charge-state request is
                    // skipped, returning -1 instead of a request result.
                    if (batteryStatus.getBatteryLevel() >= MIN_BATTERY_LEVEL) {
                        return ((AbstractRobot) activity.robot).getChargeState();
                    }
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    return -1;
                }
            });
            stepQueue.addTask(new DelayedTask() {
                @Override
                public int getDelay() {
                    // The final step always dismisses the loading dialog, then either opens the
                    // forced update screen or shows the notice.
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    if (batteryStatus.isCharging()) {
                        dialog.dismiss();
                        jumpToUpdate(true);
                    } else {
                        if (tv != null) {
                            tv.setVisibility(View.VISIBLE);
                        } 
                    }
                    return -2;
                }
            });
            // Starts the first queued step; the later steps proceed through the queue.
            stepQueue.processNext();
        }
    }

    // Checks battery and charge state through the task queue only
    private synchronized void startQueuedBatteryCheck(final TextView tv, final Dialog dialog, final BatteryStatus batteryStatus) {
        // Same guard and notice handling as startBatteryCheck, but the robot is always cast to
        // AbstractRobot, so activity.robot must be one.
        if (progressDialog != null && progressDialog.isShowing()) return;
        if (tv != null) tv.setVisibility(View.GONE);
        progressDialog = new LoadingDialog2(activity);
        progressDialog.show();
        stepQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                return ((AbstractRobot) activity.robot).getBatteryInfo();
            }
        });
        stepQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                if (batteryStatus.getBatteryLevel() >= MIN_BATTERY_LEVEL) {
                    return ((AbstractRobot) activity.robot).getChargeState();
                }
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
                return -1;
            }
        });
        stepQueue.addTask(new DelayedTask() {
            @Override
            public int getDelay() {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if (batteryStatus.isCharging()) {
                    dialog.dismiss();
                    jumpToUpdate(true);
                } else {
                    if (tv != null) {
                        tv.setVisibility(View.VISIBLE);
                    }
                }
                return -2;
            }
        });
        stepQueue.processNext();
    }
    
    /**
     * Blocking prompt: cancel finishes the activity, and update runs the battery check with
     * errorTips as the notice, so the user either leaves the screen or goes on to update.
     */
    public void showForceUpdateDialog(final String curVersion, final NewVersionInfo version, final BatteryStatus batteryStatus) {
        if(activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = LayoutInflater.from(activity).inflate(R.layout.force_dialog_layout, null);
        TextView dialogTitle = layout.findViewById(R.id.dialog_title);
        TextView updatecontent = layout.findViewById(R.id.update_content);
        TextView cancelTxt = layout.findViewById(R.id.cancel_text);
        TextView updateTxt = layout.findViewById(R.id.update_text);
        cancelTxt.setText(MultiLangBuilder.getProvider().getString("ota_giveup_update"));
        updateTxt.setText(MultiLangBuilder.getProvider().getString("robot_voice_update"));
        dialogTitle.setText(MultiLangBuilder.getProvider().getString("ota_newest_version_found_update"));
        updatecontent.setText(MultiLangBuilder.getProvider().getString("ota_new_version_desc"));
        TextView version_number = layout.findViewById(R.id.version_number);
        // Shows both versions on two lines, for example current 1.2.0 and newest 1.3.0.
        version_number.setText(MultiLangBuilder.getProvider().getString("ota_current_versoin") + curVersion + "\n" + MultiLangBuilder.getProvider().getString("ota_newest_version") + version.version);
        TextView version_content = layout.findViewById(R.id.version_content);
        if (!TextUtils.isEmpty(version.changeLog)) {
            // A change log may carry a literal backslash-n; it is turned into a real line break
            // here.
            version_content.setText(version.changeLog.replace("\\n", "\n"));
        } else {
            version_content.setText("");
        }
        // Only its text is set here; startBatteryCheck hides it during a check and shows it when
        // the robot is low or not charging.
        TextView errorTips = layout.findViewById(R.id.error_tips);
        errorTips.setText(MultiLangBuilder.getProvider().getString("ota_battery_limit_notice"));

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ignored = true;
                // Declining a forced update closes the robot screen as well as the dialog.
                activity.finish();
            }
        });

        updateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBatteryCheck(errorTips, dialog, batteryStatus);
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = (int) (ScreenUtil.getWindowWidth(activity) * 0.85);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * @param batteryStatus 在强制更新的时候需要判断是否正在充电
     */
    public void handleNewVersion(NewVersionInfo newVersion, String curVersion, UpdateListener listener, BatteryStatus batteryStatus) {
        // State and the has-update flag are reset first, so an early return on null input or an
        // empty curVersion leaves STATE_CHECKING and false.
        updateState = STATE_CHECKING;
        activity.robot.getDataHub().put("generated_has_update", false);
        if (newVersion == null || TextUtils.isEmpty(curVersion)) {
            return;
        }
        Logger.log(TAG, "KEY_GET_NEWESTFWVERSION return=" + newVersion.version);
        // Versions are compared as plain strings, so any difference counts. For example, with
        // 1.2.0 installed and 1.3.0 offered, the flag becomes true, the prompt appears only if the
        // stored flag for 1.3.0 is still true, and ignored becomes true either way. With 1.3.0 on
        // both sides, nothing changes.
        if (!newVersion.force) {
            // Optional update, prompted once per version
            String key = KEY_SHOW_UPDATE_TIPS + activity.robotSn + newVersion.version;
            boolean newOTAFlag = OtaPrefs.getOtaFlag(activity, key);
            if (!curVersion.equals(newVersion.version)) {
                activity.robot.getDataHub().put("generated_has_update", true);
                if (newOTAFlag) {
                    showNormalUpdateDialog(key, listener);
                    updateState = STATE_NORMAL_UPDATE;
                }
                ignored = true;
            }
        } else {
            // Forced update
            if (!curVersion.equals(newVersion.version)) {
                showForceUpdateDialog(curVersion, newVersion, batteryStatus);
                updateState = STATE_FORCE_UPDATE;
            }
        }
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    /**
     * Builds an UpdateStatus from a robot-reported OTA record. A status of "done" in any letter
     * case is set to SUCCESS over whatever getEnum returns; for example, progress 100 with "DONE"
     * gives Progress("100") marked SUCCESS.
     */
    public void openUpgradePage(OTA ota) {
        Progress progress;
        UpdateStatus fwStatus = new UpdateStatus();
        // The force flag and progress are converted to strings because UpdateStatus and Progress
        // take them as text.
        fwStatus.isforce = String.valueOf(ota.getIsForce());
        progress = new Progress(String.valueOf(ota.getProgress()));
        progress.status = UpgradeStatus.getEnum(ota.getStatus());
        if("done".equalsIgnoreCase(ota.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        fwStatus.progress = progress;
        fwStatus.upgradeStatus = progress.status;
        startFirmwareActivity(fwStatus);
    }
    
    /**
     * Each update route ends here. The robot serial is passed under the robotModel extra, and the
     * result comes back to the activity with REQUEST_FIRMWARE.
     */
    public void startFirmwareActivity(UpdateStatus fw){
        Intent intent = new Intent();
        intent.putExtra("update_status", fw);
        intent.setClass(activity, FirmwareVersionActivity.class);
        intent.putExtra("appLogicId", activity.appLogicId);
        intent.putExtra("robotModel", activity.robotSn);
        activity.startActivityForResult(intent, REQUEST_FIRMWARE);
    }

    /**
     * Opens the firmware screen in the IDLE state with isforce as "1" or "0", then reports a
     * separate analytics tag for forced and optional updates.
     */
    public void jumpToUpdate(boolean isforce) {
        UpdateStatus fwStatus = new UpdateStatus();
        fwStatus.isforce = isforce ? "1" : "0";
        fwStatus.upgradeStatus = UpgradeStatus.IDLE;
        startFirmwareActivity(fwStatus);
        if (isforce) {
            BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
        } else {
            BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_VERSION_UPDATE");
        }
    }

    /**
     * Both buttons clear the per-version flag so this version is not prompted again, and both set
     * ignored. Confirm also calls onConfirm and opens the optional update screen before the flag
     * is stored. Nothing happens if activity is null.
     */
    public void showNormalUpdateDialog(final String key, final UpdateListener listener) {
        if (activity != null) {
            activity.showTwoButtonDialog(MultiLangBuilder.getProvider().getString("ota_title"),
                    MultiLangBuilder.getProvider().getString("ota_newest_version_found"),
                    MultiLangBuilder.getProvider().getString("common_check"),
                    new ConfirmDialogListener() {
                        @Override
                        public void onAction() {
                            if (listener != null) listener.onConfirm();
                            jumpToUpdate(false);
                            OtaPrefs.setOtaFlag(activity, key, false);
                            ignored = true;
                        }
                    }, MultiLangBuilder.getProvider().getString("common_ignore"),
                    new ConfirmDialogListener() {
                        @Override
                        public void onAction() {
                            if (listener != null) listener.onIgnore();
                            OtaPrefs.setOtaFlag(activity, key, false);
                            ignored = true;
                        }
                    });
        }
    }
}
