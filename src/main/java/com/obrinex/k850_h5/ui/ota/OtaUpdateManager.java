/*
 * Decides how to present a robot firmware update and sends the user to the native OTA info page.
 * handleNewVersionWithCallback compares the robot's version with the server's. An optional update
 * shows a confirm dialog at most once per device serial and version, and a forced update shows a
 * dialog that cannot be dismissed. Pressing update in the forced dialog runs a chain of robot
 * requests: startUpdateCheck shows a loader, checkBatteryLevel checks the battery level and
 * checkChargingState checks that the robot is charging, before startForcedUpdate opens the info
 * page. On failure the chain hides the loader and shows error text. updateState and updateHandled
 * record the outcome for callers.
 */
package com.obrinex.k850_h5.ui.ota;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import analytics.Analytics;

import logging.Logger;

import app.device.framework.callback.ResultCallback;

import app.robot.message.MessageHolder;

import updatetips.UpdateTipStore;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k850_h5.R;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.h5bridge.h5robot.H5BaseRobotActivity;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouteCallback;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;
import com.google.gson.Gson;

public class OtaUpdateManager {
    public final static String TAG = "a";

    public final static int CODE_SUCCESS = 200;
    /**
     * Minimum battery reading, compared with >=, so 20 passes and 19 shows the error tips.
     */
    public final static int BATTERY_THRESHOLD = 20; // battery LIMIT_OTA_UPGRADE
    /**
     * Prefix of the per-device, per-version key (prefix + serial + version), so a new version
     * prompts again even after an older one was dismissed.
     */
    private static final String KEY_SHOW_UPDATE_TIPS = "SHOW_UPDATE_TIPS";

    private static final String KEY_SHOW_OLDAPP_DIALOG = "SHOW_OLDAPP_DIALOG";

    public static final String LEGACY_VERSION = "1.9.9";
    public static final String FORCE_UPDATE_VERSION = "2.0.0";

    /**
     * Values for updateState, which is 0 before any check has run.
     */
    public static final int STATE_CHECKED = 101;
    public static final int STATE_PROMPTED = 102;
    public static final int STATE_FORCED = 103;

    /**
     * Set to STATE_CHECKED at the start of every version check and raised to PROMPTED or FORCED
     * only when a dialog is actually shown. Callers may overwrite it through setUpdateState.
     */
    private int updateState = 0;

    protected OtaTaskQueue updateHelper;

    /**
     * Becomes true when an optional update is found, when the user chooses in either dialog, or
     * when the forced check passes. Only setUpdateHandled clears it.
     */
    private boolean updateHandled = false;

    H5BaseRobotActivity activity;

    /**
     * Reused by each forced dialog, handed through the check chain, and tested by the info page
     * callback to decide whether to finish the activity.
     */
    private Dialog updateDialog;

    /**
     * While it is showing, a check chain is in flight, and startUpdateCheck uses that to ignore
     * repeated taps.
     */
    LoadingDialog2 loadingDialog;

    public OtaUpdateManager(H5BaseRobotActivity activity) {
        this.activity = activity;
        updateHelper = new OtaTaskQueue();
    }

    public interface UpdateResultListener {
        boolean isUpdateAllowed();

        int getMinBattery();
    }

    /**
     * 更新提示框选择回调接口
     */
    public interface UpdateChoiceListener {
        /**
         * 用户点击更新
         */
        void onUpdate();

        /**
         * 用户点击忽略
         */
        void onIgnore();
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Asks the robot for its battery level. At or above the threshold it moves on to the charging
     * check with the loader still shown. Below the threshold, or on a request error, it hides the
     * loader and shows the tips while the dialog stays open.
     */
    private void checkBatteryLevel(TextView errorTips, Dialog dialog, UpdateResultListener listener) {
        ModuleObject<Object> baseActionModuleObject = new ModuleObject<>(new MQTTObject("getBattery", null));
        activity.getRobot().getProtocol().request(new Gson().toJson(baseActionModuleObject), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                Battery battery = new Gson().fromJson(data, Battery.class);
                if (battery.getBattery() >= BATTERY_THRESHOLD) {
                    checkChargingState(errorTips, dialog, listener);
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (errorTips != null)
                        errorTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errCode, String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (errorTips != null)
                    errorTips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The loader is hidden on every outcome here. Only isCharging == 1 passes: the forced dialog
     * is dismissed, updateHandled is set and the info page opens as forced. Any other value, or an
     * error, shows the tips and leaves the dialog open for another try.
     */
    private void checkChargingState(TextView errorTips, Dialog dialog, UpdateResultListener listener) {
        ModuleObject<Object> chargingModuleObject = new ModuleObject<>(new MQTTObject("getChargeState", null));
        activity.getRobot().getProtocol().request(new Gson().toJson(chargingModuleObject), new ResultCallback() {

            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                ChargeState chargeState = new Gson().fromJson(data, ChargeState.class);
                if (chargeState.getIsCharging() == 1) {
                    dialog.dismiss();
                    updateHandled = true;
                    startForcedUpdate(true);
                } else {
                    if (errorTips != null)
                        errorTips.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int errCode, String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (errorTips != null)
                    errorTips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A null or empty status counts as not updating. Only the exact strings "downloading" and
     * "upgrading" count. A null data argument throws.
     */
    public static boolean isUpdating(OTA data) {
        if (TextUtils.isEmpty(data.getStatus())) {
            return false;
        } else {
            return data.getStatus().equals("downloading") || data.getStatus().equals("upgrading");
        }
    }

    public static boolean isUpgrading(UpdateStatus status) {
        return status.upgradeStatus == UpgradeStatus.DOWNLOADING || status.upgradeStatus == UpgradeStatus.UPGRADING;
    }


    /**
     * Tags each update event with the robot's mid.
     */
    private void reportUpdateEvent(String eventName) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("robot_code", (activity.getRobot().getDevice().GetIOTDeviceInfo()).mid);

        Analytics.getInstance().logEvent(eventName, arrayMap); //固件更新
    }

    /**
     * The synchronized modifier together with the loader check keeps a second chain from starting
     * while one runs. The dialog is stored so later callbacks and the info page logic see the one
     * the user is looking at.
     */
    private synchronized void startUpdateCheck(TextView errorTips, Dialog dialog, UpdateResultListener listener) {
        if (loadingDialog != null && loadingDialog.isShowing())
            return;
        this.updateDialog = dialog;
        if (errorTips != null)
            errorTips.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();
        if (errorTips != null)
            errorTips.setVisibility(View.GONE);
        checkBatteryLevel(errorTips, dialog, listener);
    }


    public void handleNewVersion(NewVersionInfo data, String robotVersion, UpdateResultListener listener) {
        handleNewVersionWithCallback(data, robotVersion, null, listener);
    }

    /**
     * Resets "generated_has_update" to false first and sets it true only on the optional path when
     * the versions differ. Null data or an empty robotVersion leaves the state CHECKED and the
     * flag false. The versions are compared as strings, so any difference counts. E.g. robot
     * "2.1.0" with a non-forced "2.2.0" sets the flag. If the tip key allows it, the alert is
     * shown and the state becomes PROMPTED.
     */
    public void handleNewVersionWithCallback(NewVersionInfo data, String robotVersion, UpdateChoiceListener choiceListener, UpdateResultListener listener) {
        //1 检查固件版本
        updateState = STATE_CHECKED;
        activity.getRobot().getRobotConfig().put(
                "generated_has_update", Boolean.FALSE);
        if (null != data && !TextUtils.isEmpty(robotVersion)) {
            Logger.log(TAG, "KEY_GET_NEWESTFWVERSION return=" + data.version);
            if (!data.force) {
                String key = KEY_SHOW_UPDATE_TIPS + activity.getRobot().getDevice().GetIOTDeviceInfo().sn + data.version;
                // Read before the comparison. Either button in showUpdateAlert clears this key, so
                // the same device and version will not prompt again.
                boolean isShowUpdateTips = UpdateTipStore.shouldShow(activity, key);
                if (!robotVersion.equals(data.version)) {
                    activity.getRobot().getRobotConfig().put(
                            "generated_has_update", Boolean.TRUE);
                    if (isShowUpdateTips) {
                        showUpdateAlert(key, choiceListener);
                        updateState = STATE_PROMPTED;
                    }
                    updateHandled = true;
                }
            } else {
                if (!robotVersion.equals(data.version)) {
                    showForceUpdateDialog(robotVersion, data, listener);
                    updateState = STATE_FORCED;
                }
            }
        }
    }


    public int getUpdateState() {
        return updateState;
    }

    /**
     * Converts the OTA bean into an UpdateStatus. A status of "done", in any letter case,
     * overrides the getEnum result with SUCCESS, and any nonzero isForce opens the page as forced.
     */
    public void handleOtaStatus(OTA data) {
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(data.getIsForce());
        Progress progress = new Progress(String.valueOf(data.getProgress()));
        progress.status = UpgradeStatus.getEnum(data.getStatus());
        if ("done".equalsIgnoreCase(data.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        updateStatus.progress = progress;
        updateStatus.upgradeStatus = progress.status;
        openOtaInfoPage(updateStatus, data.getIsForce() != 0);
    }


    /**
     * Opens the platform route "ota_info" and waits for it to return. On return the activity
     * finishes only when the page was forced and updateDialog exists, that is, when a forced
     * dialog was built earlier.
     */
    public void openOtaInfoPage(UpdateStatus updateStatus, final boolean forceUpdate) {
        // 跳转原生页面固件信息页
        Router.INSTANCE.build(activity, "platform")
                .withString("route_name", "ota_info")
                .withBoolean("need_target", true)
                .withBoolean("ota_key_is_force", forceUpdate)
                .navigateWithCallback(new RouteCallback() {
                    @Override
                    public void onTargetBack(MessageHolder messageHolder) {
                        super.onTargetBack(messageHolder);
                        // 升级通知返回 强制更新 关闭页面
                        if (forceUpdate && updateDialog != null) {
                            activity.overridePendingTransition(0, 0);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * The parameter marks a forced update. true sends isforce "1" and logs the forced event, while
     * false (from the optional alert) sends "0". The status always starts as IDLE.
     */
    public void startForcedUpdate(boolean error) {
        // 转query到目标activity
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(error ? 1 : 0);
        updateStatus.upgradeStatus = UpgradeStatus.IDLE;
        openOtaInfoPage(updateStatus, error);
        if (error) {
            Analytics.getInstance().logEvent("ROBOT_DEVICE_VERSION_FORCED_UPDATE");   //机器固件升级
        }
    }

    public boolean getUpdateHandled() {
        return updateHandled;
    }

    public void setUpdateHandled(boolean updateHandled) {
        this.updateHandled = updateHandled;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    /**
     * Shows the check and ignore choices. Both buttons clear the tip flag and set updateHandled,
     * but only check opens the info page. The prompt event is logged when the alert is shown, and
     * nothing happens when activity is null.
     */
    public void showUpdateAlert(final String key, final UpdateChoiceListener listener) {
        if (activity != null) {
            activity.showConfirmDialog(MultiLangBuilder.getInstance().getStringByKey("ota_title"),
                    MultiLangBuilder.getInstance().getStringByKey("ota_newest_version_found"),
                    MultiLangBuilder.getInstance().getStringByKey("common_check"),
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                listener.onUpdate();
                            }
                            startForcedUpdate(false);
                            UpdateTipStore.setFlag(activity, key, false);
                            updateHandled = true;
                            reportUpdateEvent("UPDATE_ROBOT_UPDATE");
                        }
                    },
                    MultiLangBuilder.getInstance().getStringByKey("common_ignore"),
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                listener.onIgnore();
                            }
                            UpdateTipStore.setFlag(activity, key, false);
                            updateHandled = true;
                            reportUpdateEvent("UPDATE_ROBOT_CANCEL");
                        }
                    });
            reportUpdateEvent("UPDATE_ROBOT_PROMPT"); //固件更新弹窗
        }
    }


    /**
     * Builds the forced dialog, which ignores the back key and outside touches, so the user must
     * pick a button. Cancel closes the activity. Update runs the check chain, and the dialog stays
     * until that chain passes.
     */
    public void showForceUpdateDialog(String robotVersion, NewVersionInfo data, UpdateResultListener listener) {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.force_dialog_layout_k850, null);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView update_content = view.findViewById(R.id.update_content);
        TextView cancel_text = view.findViewById(R.id.cancel_text);
        TextView update_text = view.findViewById(R.id.update_text);
        cancel_text.setText(MultiLangBuilder.getInstance().getStringByKey("ota_giveup_update"));
        update_text.setText(MultiLangBuilder.getInstance().getStringByKey("robot_voice_update"));
        title.setText(MultiLangBuilder.getInstance().getStringByKey("ota_newest_version_found_update"));
        update_content.setText(MultiLangBuilder.getInstance().getStringByKey("ota_new_version_desc"));
        TextView version_view = view.findViewById(R.id.version_number);
        version_view.setText((MultiLangBuilder.getInstance().getStringByKey("ota_current_versoin") + robotVersion + "\n" + MultiLangBuilder.getInstance().getStringByKey(
                "ota_newest_version") + data.version));
        TextView version_content = view.findViewById(R.id.version_content);
        // Literal backslash-n sequences in the change log are turned into real line breaks.
        version_content.setText(!TextUtils.isEmpty(data.changeLog) ? data.changeLog.replace("\\n", "\n") : "");
        final TextView error_tips = view.findViewById(R.id.error_tips);
        // The error text is set here but stays hidden until a check fails, and startUpdateCheck
        // hides it again on each retry.
        error_tips.setText(MultiLangBuilder.getInstance().getStringByKey("ota_battery_limit_notice"));

        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                updateHandled = true;
                reportUpdateEvent("UPDATE_ROBOT_CANCEL");
                activity.finish();
            }
        });

        update_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdateCheck(error_tips, updateDialog, listener);
                reportUpdateEvent("UPDATE_ROBOT_UPDATE");
            }
        });

        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        updateDialog.setContentView(view);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        Window dialogWindow = updateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 85% of the screen, e.g. 1080 px gives 918 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.85);
        dialogWindow.setAttributes(lp);
        // The dialog object is reused, so a second call replaces its content in place rather than
        // showing it twice.
        if (!updateDialog.isShowing())
            updateDialog.show();
        reportUpdateEvent("UPDATE_ROBOT_PROMPT"); //固件更新弹窗
    }
}
