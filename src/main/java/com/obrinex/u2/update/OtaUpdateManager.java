/*
 * Decides how the result of a firmware version check is shown and leads the user to the OTA info
 * screen. handleVersionCheck compares the device version with the newest reported one. A forced
 * version opens a non-cancelable dialog whose confirm button checks battery and charge before
 * routing to the forced upgrade page. An optional version shows a confirm dialog only when a
 * stored flag for that model and version allows it. updateState and updateHandled record the
 * outcome for callers, and the constructor needs activity.robot already set, because it registers
 * a listener there.
 */
package com.obrinex.u2.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.core.R;
import com.obrinex.robotdata.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.EcoProtocol;
import com.obrinex.u2.robotdata.aliprotocol.AliProtocol;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.u2.robotmanager.CommandKeys;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotmanager.SerialStepQueue;
import com.obrinex.core.cache.OtaStore;
import com.obrinex.u2.ui.MainActivity;
import com.obrinex.u2.util.TypeChecks;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

public class OtaUpdateManager {
    public static final String TAG = "a";
    public static final int MAX_RETRY_COUNT = 200;
    /**
     * The level comes from UpdateCondition and is compared with >=, so 19 shows the battery tip,
     * while 20 goes on to the charge-state check.
     */
    public static final int MIN_BATTERY_PERCENT = 20;

    /**
     * Joined with the robot model and the new version to form the OtaStore key, so each model and
     * version pair keeps its own dialog flag.
     */
    private static final String KEY_SHOW_UPDATE_TIPS = "SHOW_UPDATE_TIPS";
    private static final String KEY_SHOW_OLDAPP_DIALOG = "SHOW_OLDAPP_DIALOG";

    public static final String LEGACY_APP_VERSION = "1.9.9";
    public static final String NEW_APP_VERSION = "2.0.0";

    // 101: 正在检查版本
    // 102: 已弹出更新提示框
    // 103: 检测到强制升级
    public static final int STATE_CHECKING = 101;
    public static final int STATE_TIP_SHOWN = 102;
    public static final int STATE_FORCE_UPDATE = 103;

    /**
     * Holds 0 after construction, then STATE_CHECKING at the start of each check; it stays at
     * STATE_CHECKING when no dialog is shown.
     */
    private int updateState;
    /**
     * Only setUpdateHandled sets it back to false after construction; the dialogs and
     * handleVersionCheck only ever set it true.
     */
    private boolean updateHandled;
    MainActivity activity;

    LoadingDialog2 loadingDialog;

    /**
     * Stays null until showForceUpdateDialog runs; after that it is sent as the forced version
     * extra whenever the forced info page opens.
     */
    protected String forceVersion;

    /**
     * True only for the exact lower-case statuses downloading or upgrading; a null or empty status
     * gives false, but info itself must not be null.
     */
    public static boolean isOtaUpgrading(OTA info) {
        return !TextUtils.isEmpty(info.getStatus())
                && (info.getStatus().equals("downloading")
                || info.getStatus().equals("upgrading"));
    }

    protected SerialStepQueue robotListener;

    public OtaUpdateManager(MainActivity act) {
        activity = act;
        updateState = 0;
        updateHandled = false;
        robotListener = new SerialStepQueue();
        // the robot's key_msg reports move the queue on
        activity.robot.registerListener(new DataListener() {
            @Override
            public String[] getListenerKeys() {
                // Limits the registered listener to the keyMsg command key.
                return new String[]{CommandKeys.keyMsg};
            }

            @Override
            public void onCommand(int code, String key, Object oldValue, Object newValue) {
                robotListener.onEventReceived(code, key, oldValue, newValue);
            }
        });
    }

    /**
     * Same as handleVersionCheck with a null dialog listener, so the optional-update dialog's
     * buttons run no caller callback.
     */
    public void checkUpdate(NewVersionInfo updateInfo,
                            String currentVersion,
                            UpdateCondition updateCondition) {
        handleVersionCheck(updateInfo, currentVersion, null
                , updateCondition);
    }

    /**
     * The enum counterpart of isOtaUpgrading for UpdateStatus; ota must not be null.
     */
    public static boolean isUpgradeInProgress(UpdateStatus ota) {
        return ota.upgradeStatus == UpgradeStatus.DOWNLOADING
                || ota.upgradeStatus == UpgradeStatus.UPGRADING;
    }

    public interface UpdateCallback{
        void onDone();
    }

    /**
     * checkBatteryAndShowDialog reads these values after its robot query returns; the Battery and
     * ChargeState results themselves are not inspected.
     */
    public interface UpdateCondition {
        boolean isChargeStateReady();
        int getBatteryLevel();
    }

    /**
     * onCheck runs before the normal info page opens, and onIgnore runs on the ignore button; both
     * are skipped when the listener is null.
     */
    public interface UpdateDialogListener {
        void onIgnore();

        void onCheck();
    }

    /**
     * Gate for the forced upgrade. It hides the battery tip, shows a loading dialog, and continues
     * only if the battery level is at least MIN_BATTERY_PERCENT and the charge state is ready.
     * Every other outcome, including query failures, dismisses the loading dialog and shows the
     * tip again, so the user can tap confirm once more.
     */
    private synchronized void checkBatteryAndShowDialog(final TextView batteryTip, final Dialog dialog, final UpdateCondition updateCondition) {
        // A second confirm tap while the previous check is still loading is ignored.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        if (batteryTip != null) {
            batteryTip.setVisibility(View.GONE);
        }

        // 添加loadingDialog
        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();

        // On the EcoProtocol path, battery and then charge state are queried asynchronously, one
        // after the other, and the decision is made inside the nested callbacks.
        if (activity.robot instanceof EcoProtocol) {
            ((EcoProtocol) activity.robot).getBattery(new ResultCallback<Battery>() {
                @Override
                public void onSuccess(Battery battery) {
                    // Example: a level of 35 goes on to query the charge state, while 15 skips the
                    // query and shows the tip.
                    if (updateCondition.getBatteryLevel() >= MIN_BATTERY_PERCENT) {
                        ((EcoProtocol) activity.robot).getChargeState(new ResultCallback<ChargeState>() {
                            @Override
                            public void onSuccess(ChargeState chargeState) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (updateCondition.isChargeStateReady()) {
                                    // Dismissing the force dialog also fires its dismiss listener,
                                    // which finishes the activity; the forced info page route is
                                    // started in this same callback.
                                    dialog.dismiss();
                                    updateHandled = true;
                                    // 打开强制升级页面
                                    showUpgradeFlow(true);
                                } else {
                                    if (batteryTip != null) {
                                        batteryTip.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int i, String s) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (batteryTip != null) {
                                    batteryTip.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (batteryTip != null) {
                            batteryTip.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (batteryTip != null) {
                        batteryTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (activity.robot instanceof AliProtocol) {
            if (TypeChecks.isClassNamed(activity.robot.getProtocol().get("CALCED_battery"), Battery.class.getName())) {
                if (updateCondition.getBatteryLevel() >= MIN_BATTERY_PERCENT) {
                    if (TypeChecks.isClassNamed(activity.robot.getProtocol().get("CALCED_chargestate"), ChargeState.class.getName())) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (updateCondition.isChargeStateReady()) {
                            dialog.dismiss();
                            updateHandled = true;
                            // 打开强制升级页面
                            showUpgradeFlow(true);
                        } else {
                            if (batteryTip != null) {
                                batteryTip.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (batteryTip != null) {
                            batteryTip.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (batteryTip != null) {
                        batteryTip.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (batteryTip != null) {
                    batteryTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resets generated_has_update to false on each call and sets it true only when a non-forced
     * version differs. A null info or an empty deviceVersion leaves the flag false and the state
     * at STATE_CHECKING. Versions are compared as plain strings, so any difference counts, newer
     * or older.
     */
    public void handleVersionCheck(NewVersionInfo info, String deviceVersion, UpdateDialogListener listener, UpdateCondition updateCondition) {
        updateState = STATE_CHECKING;
        // 先将是否有更新的标记设为false
        activity.robot.getProtocol().put("generated_has_update", Boolean.FALSE);
        if (info != null && !TextUtils.isEmpty(deviceVersion)) {
            Logger.info(TAG, "KEY_GET_NEWESTFWVERSION return=" + info.version);
            if (info.force) {
                // Equal versions mean the device already runs the forced version, so nothing is
                // shown and the state stays STATE_CHECKING.
                if (!deviceVersion.equals(info.version)) {
                    showForceUpdateDialog(deviceVersion, info, updateCondition);
                    updateState = STATE_FORCE_UPDATE;
                }
            } else {
                // 非强制更新
                String key = KEY_SHOW_UPDATE_TIPS + activity.robotModel + info.version;
                // The dialog shows only when this returns true. Both of its buttons store false
                // under the same key, so each model and version is offered once until that stored
                // flag changes.
                boolean isCancel = OtaStore.isCancelDialog(activity, key);
                if (!deviceVersion.equals(info.version)) {
                    activity.robot.getProtocol().put("generated_has_update", Boolean.TRUE);
                    if(isCancel) {
                        // 仅在标记允许时弹出提示框
                        showNewVersionDialog(key, listener);
                        updateState = STATE_TIP_SHOWN;
                    }
                    // Set whenever a non-forced update exists, even when the dialog was suppressed
                    // by the stored flag.
                    updateHandled = true;
                }
            }
        }
    }

    public int getUpdateState() {
        return updateState;
    }

    public boolean isUpdateHandled() {
        return updateHandled;
    }

    public void setUpdateHandled(boolean handled) {
        updateHandled = handled;
    }

    public void setUpdateState(int state) {
        updateState = state;
    }

    /**
     * Turns a robot OTA report into an UpdateStatus: the progress value as text, and the status
     * through UpgradeStatus.getEnum, except that done in any letter case becomes SUCCESS. isforce
     * is the string form of getIsForce, so only a value that prints as 1 opens the forced page.
     */
    public void handleOtaStatus(OTA ota){
        UpdateStatus status = new UpdateStatus();
        status.isforce = String.valueOf(ota.getIsForce());
        Progress progress = new Progress(String.valueOf(ota.getProgress()));
        progress.status = UpgradeStatus.getEnum(ota.getStatus());
        if ("done".equalsIgnoreCase(ota.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        status.progress = progress;
        status.upgradeStatus = progress.status;
        openOtaInfoPage(status);
    }

    /**
     * Only an isforce of exactly "1" opens the forced variant with forceVersion; null or any other
     * value opens the normal one. Progress and upgradeStatus are not passed to the route.
     */
    public void openOtaInfoPage(UpdateStatus status) {
        if ("1".equals(status.isforce)) {
            Router.INSTANCE.build(activity, "platform")
                    .withString("route_name", "ota_info")
                    .withBoolean("ota_key_is_force", true)
                    .withString("ota_key_is_force_version", forceVersion)
                    .navigate();
        } else {
            Router.INSTANCE.build(activity, "platform")
                    .withString("route_name", "ota_info")
                    .withBoolean("ota_key_is_force", false)
                    .navigate();
        }
    }

    /**
     * Encodes isForce as "1" or "0" so openOtaInfoPage picks the matching route; only forced flows
     * report the tag.
     */
    public void showUpgradeFlow(boolean isForce) {
        UpdateStatus status = new UpdateStatus();
        status.isforce = String.valueOf(isForce ? 1 : 0);
        status.upgradeStatus = UpgradeStatus.IDLE;
        openOtaInfoPage(status);

        if (isForce) {
            BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
        }
    }

    /**
     * Does nothing when activity is null. Both buttons clear the stored flag and mark the update
     * handled; only the check button also opens the normal info page, after calling onCheck.
     */
    public void showNewVersionDialog(final String key, final UpdateDialogListener listener) {
        if (activity != null) {
            activity.showConfirmDialog(MultiLangBuilder
                    .getInstance().getString("ota_title"),MultiLangBuilder
                    .getInstance().getString("ota_newest_version_found"), MultiLangBuilder
                    .getInstance().getString("common_check"), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                listener.onCheck();
                            }
                            showUpgradeFlow(false);
                            OtaStore.setOtaFlag(activity, key, false);
                            updateHandled = true;
                        }
                    }, MultiLangBuilder.getInstance().getString("common_ignore"), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                listener.onIgnore();
                            }
                            OtaStore.setOtaFlag(activity, key, false);
                            updateHandled = true;
                        }
                    });
        }
    }

    public void showForceUpdateDialog(String currentVersion, NewVersionInfo info, UpdateCondition updateCondition) {
        // Recorded first so that the forced info page opened later from the confirm path receives
        // this version.
        forceVersion = info.version;
        Logger.debug(TAG, "=== force update version: " + forceVersion);

        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.force_dialog_layout_u2, null);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView updateContent = view.findViewById(R.id.update_content);
        final TextView cancelUpdate = view.findViewById(R.id.cancel_text);
        final TextView confirmUpdate = view.findViewById(R.id.update_text);
        cancelUpdate.setText(MultiLangBuilder.getInstance().getString("ota_giveup_update"));
        confirmUpdate.setText(MultiLangBuilder.getInstance().getString("robot_voice_update"));
        title.setText(MultiLangBuilder.getInstance().getString("ota_newest_version_found_update"));
        updateContent.setText(MultiLangBuilder.getInstance().getString("ota_new_version_desc"));

        TextView tvOtaVersion = view.findViewById(R.id.version_number);
        String versionNumberStr = MultiLangBuilder.getInstance().getString("ota_current_versoin") + currentVersion + "\n"
                + MultiLangBuilder.getInstance().getString("ota_newest_version") + info.version;
        tvOtaVersion.setText(versionNumberStr);
        String changeLogStr = "";
        if(!TextUtils.isEmpty(info.changeLog)){
            // Turns literal backslash-n sequences in the change log into real line breaks; a null
            // or empty change log shows empty text.
            changeLogStr = info.changeLog.replace("\\n","\n");
        }
        ((TextView)view.findViewById(R.id.version_content)).setText(changeLogStr);

        final TextView errorTips = view.findViewById(R.id.error_tips);
        // The text is set here, but checkBatteryAndShowDialog switches its visibility.
        errorTips.setText(MultiLangBuilder.getInstance().getString("ota_battery_limit_notice"));

        cancelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View canceView) {
                // 用户点击“放弃更新”，关闭弹框并结束当前页面
                dialog.dismiss();
                updateHandled = true;
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        });
        // Confirm does not open the upgrade directly; it runs the battery and charge gate with
        // this dialog and its tip.
        confirmUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBatteryAndShowDialog(errorTips, dialog, updateCondition);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 弹框关闭时结束当前页面
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so the user must choose cancel or
        // pass the battery gate.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 85 percent of the window width, truncated by the int cast; for example, 1080 px gives
        // 918.
        lp.width = (int) (ScreenUtil.getWindowWidth(activity) * 0.85);
        window.setAttributes(lp);
        dialog.show();

    }
}
