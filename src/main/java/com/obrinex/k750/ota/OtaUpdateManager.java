/*
 * Firmware update flow for a robot, tied to one activity. checkNewVersionWithListener compares the
 * running version with the offered one and writes a has-update flag to the robot's channel. It
 * then shows either an optional two-button prompt or a forced dialog that cannot be dismissed. A
 * chosen update goes through startUpgrade to jumpToOtaInfo, which routes to the platform
 * "ota_info" page. The forced path first runs checkBatteryAndUpgrade, which asks the robot
 * asynchronously when it is a RobotBase or reads cached channel values when it is an
 * AbstractRobotDevice. updateState and updateHandled are written by these dialog callbacks and
 * exposed to callers, who can also overwrite them.
 */
package com.obrinex.k750.ota;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.aliapi.AbstractRobotDevice;
import com.obrinex.k750.cloud.api.RobotBase;
import com.obrinex.k750.prefs.OtaPrefs;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotmanager.TaskQueue;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.route.router.request.RouteRequest;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

/**
 * 版本更新管理
 */
public class OtaUpdateManager {
    /**
     * Log tag used by Logger.log in the version check.
     */
    public static final String TAG = "a";
    public static final int DEFAULT_TIMEOUT_MS = 200;
    /**
     * Threshold compared with the callback's battery level using >=, so 20 proceeds to the
     * charge-state step and 19 shows the battery error.
     */
    public static final int LOW_BATTERY_PERCENT = 20;
    /**
     * Prefix of the per-robot-model, per-version preference key built in the version check.
     */
    private static final String UPDATE_TIPS_KEY = "SHOW_UPDATE_TIPS";

    private static final String OLD_APP_DIALOG_KEY = "SHOW_OLDAPP_DIALOG";
    public static final String OLD_APP_VERSION = "1.9.9";
    public static final String MIN_APP_VERSION = "2.0.0";
    /**
     * Values of updateState. Checking is set at the start of every check. The two prompt states
     * are set only when a dialog is actually shown. The field starts at 0, which matches none of
     * them until a check runs.
     */
    public static final int STATE_CHECKING = 0x65, STATE_OPTIONAL_PROMPT = 0x66, STATE_FORCED_PROMPT = 0x67;
    /**
     * Registered as a listener on the activity's robot in the constructor.
     */
    protected TaskQueue robotManager;
    BaseActivity activity;
    LoadingDialog2 loadingDialog;
    /**
     * Created once and reused by every forced prompt. Its being non-null is what lets returning
     * from a forced OTA page finish the activity.
     */
    private Dialog forceDialog;
    private int updateState = 0;
    /**
     * Set true once the user acts on a prompt, and also when an optional update is detected even
     * without a prompt. Callers can clear it with setUpdateHandled.
     */
    private boolean updateHandled = false;


    /**
     * Notified before the manager's own handling inside showUpdateDialog. It may be null, since
     * checkNewVersion passes null.
     */
    public interface UpdateChoiceListener {
        /**
         * 用户选择忽略当前新
         */
        void onIgnore();

        /**
         * 用户选择升级
         */
        void onUpdate();
    }

    public interface ForceUpdateListener {
        /**
         * 确认升级
         */
        void onConfirm();
    }

    /**
     * Both the level and the final yes/no answer come from this callback. checkBatteryAndUpgrade
     * uses the robot's replies only to decide whether to consult it.
     */
    public interface BatteryCheckCallback {
        /**
         * 剩余电量是否足够更新
         */
        boolean isBatteryEnough();

        /**
         * 当前的电量
         */
        int getBatteryLevel();
    }

    /**
     * 判断是否是升级中的状态
     */
    public static boolean isUpgrading(UpdateStatus upgradeStatus) {
        // True only for DOWNLOADING or UPGRADING. Reading the field means a null argument throws
        // NullPointerException.
        boolean upgrading = false;
        UpgradeStatus status = upgradeStatus.upgradeStatus;
        if (status == UpgradeStatus.DOWNLOADING || status == UpgradeStatus.UPGRADING) {
            upgrading = true;
        } else {
            upgrading = false;
        }
        return upgrading;
    }

    /**
     * 判断是否是升级中的状态
     */
    public static boolean isOtaInProgress(OTA json) {
        // A null or empty status counts as not in progress.
        if (TextUtils.isEmpty(json.getStatus())) {
            return false;
        }
        // The comparison is case-sensitive: "downloading" matches, "Downloading" does not.
        if (json.getStatus().equals("downloading") || json.getStatus()
                .equals("upgrading")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * activity.robot must already exist, because the queue is attached to it immediately.
     */
    public OtaUpdateManager(BaseActivity activity) {
        this.activity = activity;
        robotManager = new TaskQueue();
        activity.robot.addListener(robotManager);

    }

    /**
     * Every event is tagged with the current robot's code under "robot_code".
     */
    private void trackEvent(java.lang.String eventName) {
        ArrayMap<String, Object> paramMap = new ArrayMap<>();
        paramMap.put("robot_code", activity.robot.getRobotInfo().robotCode);
        BigDataReporter.getInstance().reportEventWithParams(eventName, paramMap);
    }

    /**
     * 检查更新
     */
    public void checkNewVersion(final NewVersionInfo newVersionInfo, final String nowVersion, final BatteryCheckCallback batteryCheckCallback) {
        // Same check with no choice listener, so the prompt's buttons only do the manager's own
        // handling.
        checkNewVersionWithListener(newVersionInfo, nowVersion, null, batteryCheckCallback);
    }


    /**
     * 检查更新
     */
    public void checkNewVersionWithListener(NewVersionInfo newVersionInfo, final String nowVersion, final UpdateChoiceListener choiceListener, final BatteryCheckCallback batteryCheckCallback) {
        // State and the channel flag are reset before input validation, so even a rejected call
        // leaves state at checking and has_update false.
        updateState = STATE_CHECKING;
        activity.robot.getChannel().putValue("generated_has_update", false);
        if (newVersionInfo == null || TextUtils.isEmpty(nowVersion)) {
            return;
        } else {
            Logger.log(TAG, "KEY_GET_NEWESTFWVERSION return=" + newVersionInfo.version);
            // Optional update branch.
            if (!newVersionInfo.force) {
                // The model and offered version are part of the key, so each new version is
                // tracked separately.
                final String CHECKED_KEY = UPDATE_TIPS_KEY + activity.robotModel + newVersionInfo.version;
                final boolean checked = OtaPrefs.isOtaChecked(activity, CHECKED_KEY);
                // Plain string inequality, not ordering: any difference, including an older
                // offered version, counts as an update.
                if (!nowVersion.equals(newVersionInfo.version)) {
                    activity.robot.getChannel().putValue("generated_has_update", true);
                    // The prompt appears only when OtaPrefs.isOtaChecked returns true for this
                    // key. Otherwise the update is recorded but not shown.
                    if (checked) {
                        showUpdateDialog(CHECKED_KEY, choiceListener);
                        updateState = STATE_OPTIONAL_PROMPT;
                    }
                    // Marked handled whether or not the prompt was shown.
                    updateHandled = true;
                }
            } else {
                // The forced branch shows its dialog but leaves the channel's has_update flag
                // false.
                if (!nowVersion.equals(newVersionInfo.version)) {
                    showForceUpdateDialog(nowVersion, newVersionInfo, batteryCheckCallback);
                    updateState = STATE_FORCED_PROMPT;
                }
            }
        }
    }


    public int getState() {
        return updateState;
    }

    /**
     * Rebuilds a library UpdateStatus from the robot's OTA report and opens the OTA page with it.
     */
    public void handleOtaStatus(OTA json) {
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(json.getIsForce());
        Progress progress = new Progress(String.valueOf(json.getProgress()));

        // getEnum maps the raw status string. "done" in any letter case is then overridden to
        // SUCCESS.
        progress.status = UpgradeStatus.getEnum(json.getStatus());
        if ("done".equalsIgnoreCase(json.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        updateStatus.progress = progress;
        updateStatus.upgradeStatus = progress.status;
        // An isForce of 0 means optional; any other value is treated as forced.
        jumpToOtaInfo(updateStatus, json.getIsForce() == 0 ? false : true);
    }

    /**
     * Routes to the platform "ota_info" page, asking for a callback when it returns and passing
     * the force flag.
     */
    public void jumpToOtaInfo(UpdateStatus updateStatus, final boolean force) {
        Router.INSTANCE.build(activity, "platform")
                .withString("route_name", "ota_info")
                .withBoolean("need_target", true)
                .withBoolean("ota_key_is_force", force)
                .navigate(new RouterCallback() {
                    @Override
                    public void onTargetBack(RouteRequest routeRequest) {
                        super.onTargetBack(routeRequest);
                        // On return from a forced update, the activity is finished with no
                        // transition animation, but only if a forced dialog was created.
                        if (force) {
                            if (forceDialog != null) {
                                activity.overridePendingTransition(0, 0);
                                activity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * 开始更新
     */
    public void startUpgrade(boolean isForceUpdate) {
        // Starts from an IDLE status with isforce "1" or "0"; the OTA page takes over from there.
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(isForceUpdate ? 1 : 0);
        updateStatus.upgradeStatus = UpgradeStatus.IDLE;
        jumpToOtaInfo(updateStatus, isForceUpdate);
        // Only forced upgrades report this event.
        if (isForceUpdate) {
            BigDataReporter.getInstance().reportEvent("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
        }
    }

    public boolean isUpdateHandled() {
        return updateHandled;
    }

    public void setUpdateHandled(boolean updateHandled) {
        this.updateHandled = updateHandled;
    }


    public void setState(int state) {
        this.updateState = state;
    }

    /**
     * Does nothing when there is no activity.
     */
    public void showUpdateDialog(final java.lang.String tipsKey, final UpdateChoiceListener listener) {
        if (activity != null) {
            // The confirm button's label comes from "common_check". It notifies the listener,
            // starts a non-forced upgrade, stores the preference and reports the update event.
            activity.createDialogTwoButtons(MultiLangBuilder.getProvider().getString("ota_title"), MultiLangBuilder.getProvider().getString("ota_newest_version_found"), MultiLangBuilder.getProvider().getString("common_check"), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    if (listener != null) {
                        listener.onUpdate();
                    }
                    startUpgrade(false);
                    OtaPrefs.setOtaCancelled(activity, tipsKey, false);
                    updateHandled = true;
                    trackEvent("UPDATE_ROBOT_UPDATE");
                }
            }, MultiLangBuilder.getProvider().getString("common_ignore"), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    if (listener != null) {
                        listener.onIgnore();
                    }
                    // Both buttons write the same value under tipsKey and mark the update handled.
                    OtaPrefs.setOtaCancelled(activity, tipsKey, false);
                    updateHandled = true;
                    trackEvent("UPDATE_ROBOT_CANCEL");
                }
            });
            // The prompt event is reported as soon as the dialog is requested, before any choice.
            trackEvent("UPDATE_ROBOT_PROMPT");
        }
    }

    /**
     * The dialog object is reused, but a fresh layout is inflated each call and replaces its
     * content, so repeated calls just rebind texts and listeners.
     */
    public void showForceUpdateDialog(String curVersion, NewVersionInfo newVersionInfo, BatteryCheckCallback batteryCallback) {
        if (forceDialog == null) {
            forceDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        }
        LayoutInflater mInflater = LayoutInflater.from(activity);
        View layout = mInflater.inflate(R.layout.force_dialog_layout_dv3ss, null);

        TextView dialogTitle = (TextView) layout.findViewById(R.id.dialog_title);//标题
        TextView updateContent = (TextView) layout.findViewById(R.id.update_content);//升级内容
        TextView cancel = (TextView) layout.findViewById(R.id.cancel_text);//取消升级
        TextView updateText = (TextView) layout.findViewById(R.id.update_text);//开始升级

        cancel.setText(MultiLangBuilder.getProvider().getString("ota_giveup_update"));
        updateText.setText(MultiLangBuilder.getProvider().getString("robot_voice_update"));
        dialogTitle.setText(MultiLangBuilder.getProvider().getString("ota_newest_version_found_update"));
        updateContent.setText(MultiLangBuilder.getProvider().getString("ota_new_version_desc"));

        TextView versionNumber = (TextView) layout.findViewById(R.id.version_number);//版本
        versionNumber.setText(MultiLangBuilder.getProvider().getString("ota_current_versoin") + curVersion + "\n" + MultiLangBuilder.getProvider().getString("ota_newest_version") + newVersionInfo.version);//版本号
        TextView versionContent = (TextView) layout.findViewById(R.id.version_content);//升级文字内容描述
        // A null or empty change log shows nothing. Literal backslash-n sequences in the text
        // become real line breaks.
        versionContent.setText(!TextUtils.isEmpty(newVersionInfo.changeLog) ? newVersionInfo.changeLog.replace("\\n", "\n") : "");

        TextView errorTips = (TextView) layout.findViewById(R.id.error_tips);
        // The battery notice text is set here; checkBatteryAndUpgrade only toggles its visibility.
        errorTips.setText(MultiLangBuilder.getProvider().getString("ota_battery_limit_notice"));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing a forced update closes the dialog and finishes the activity.
                forceDialog.dismiss();
                updateHandled = true;
                trackEvent("UPDATE_ROBOT_CANCEL");
                activity.finish();
            }
        });
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update event is reported on every tap, even when the battery check then
                // fails or is skipped.
                checkBatteryAndUpgrade(errorTips, forceDialog, batteryCallback);
                trackEvent("UPDATE_ROBOT_UPDATE");
            }
        });
        forceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        forceDialog.setContentView(layout);
        // Neither outside touches nor the back key can close it, so the only exits are the two
        // buttons.
        forceDialog.setCanceledOnTouchOutside(false);
        forceDialog.setCancelable(false);
        Window dialogWindow = forceDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 85% of the window, for example 1080 px wide gives 918 px.
        lp.width = (int) (ScreenUtil.getWindowWidth(activity) * 0.85);
        dialogWindow.setAttributes(lp);
        // Only shown if not already visible, so a repeat call refreshes the content in place.
        if (!forceDialog.isShowing()) {
            forceDialog.show();
        }
        trackEvent("UPDATE_ROBOT_PROMPT");
    }

    /**
     * Synchronized, and it returns early while a previous check's loading dialog is still up, so
     * repeated taps do not start parallel checks.
     */
    private synchronized void checkBatteryAndUpgrade(TextView errorTips, Dialog forceDialog, BatteryCheckCallback batteryCallback) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Keeps the field pointing at the dialog being worked on, which the OTA page's return
        // handler later checks.
        this.forceDialog = forceDialog;
        if (errorTips != null) {
            errorTips.setVisibility(View.GONE);
        }
        //检查电量
        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();
        if (errorTips != null) {
            errorTips.setVisibility(View.GONE);
        }
        // RobotBase robots are asked asynchronously: battery first, then charge state, each with
        // its own failure path.
        if (activity.robot instanceof RobotBase) {
            ((RobotBase) activity.robot).getBattery(new MapCallback<Battery>() {
                @Override
                public void onSuccess(Battery json) {
                    // The level comes from the callback, not from the returned Battery. For
                    // example, 15 stops here and shows the error without asking for charge state.
                    if (batteryCallback.getBatteryLevel() >= LOW_BATTERY_PERCENT) {
                        ((RobotBase) activity.robot).getChargeState(new MapCallback<ChargeState>() {
                            @Override
                            public void onSuccess(ChargeState chargeStateJson) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // Only this yes closes the forced dialog, marks the update handled
                                // and starts the forced upgrade.
                                if (batteryCallback.isBatteryEnough()) {
                                    forceDialog.dismiss();
                                    updateHandled = true;
                                    startUpgrade(true);
                                } else {
                                    //电量不足
                                    if (errorTips != null) {
                                        errorTips.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errType, String error) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (errorTips != null) {
                                    errorTips.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        //电量不足
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (errorTips != null) {
                            errorTips.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFail(int errType, String error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (errorTips != null) {
                        errorTips.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (activity.robot instanceof AbstractRobotDevice) {
            // AbstractRobotDevice robots are checked synchronously from values already cached on
            // the channel.
            Object batteryValue = activity.robot.getChannel().getValue("CALCED_battery");
            // Proceeds only when TypeUtils.isClassNamed accepts the cached value for the Battery
            // class name; otherwise the last branch shows the error.
            if (TypeUtils.isClassNamed(batteryValue, Battery.class.getName())) {
                if (batteryCallback.getBatteryLevel() >= LOW_BATTERY_PERCENT) {
                    Object chargeStateValue = activity.robot.getChannel().getValue("CALCED_chargestate");
                    // The same gate applies to the cached charge state before the callback's final
                    // answer is used.
                    if (TypeUtils.isClassNamed(chargeStateValue, ChargeState.class.getName())) {
                        //获取充电状态成功
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Same outcome as the asynchronous path: upgrade on yes, notice on no.
                        if (batteryCallback.isBatteryEnough()) {
                            forceDialog.dismiss();
                            updateHandled = true;
                            startUpgrade(true);
                        } else {
                            //电量不足
                            if (errorTips != null) {
                                errorTips.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (errorTips != null) {
                            errorTips.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //电量不足
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (errorTips != null) {
                        errorTips.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (errorTips != null) {
                    errorTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
