/*
 * Compares the robot firmware version with the newest available one and guides the user through
 * the update. handleNewVersion chooses between an optional prompt and a forced dialog that cannot
 * be cancelled. The optional prompt is gated by a saved preference keyed by robot serial and
 * target version, which either button clears. Both paths end in startForcedUpdate, which opens the
 * routed OTA info page. The forced path first needs enough battery and charging, checked through
 * the robot protocol in checkBatteryAndStartUpdate. updateState and updateHandled record progress
 * for callers, updateDialog is shared so that returning from a forced OTA page finishes the
 * activity, and handleOtaStatus turns a reported OTA status into the same info page.
 */
package com.obrinex.k750.module.ota;

import logging.LogUtil;
import analytics.Analytics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.RouteCallback;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

import app.device2.CommandQueue;
import app.robot.message.MessageHolder;
import com.obrinex.route.router.Router;
import prefs.PrefUtil2;

public class OtaUpdateManager {

    public interface OtaCompleteListener {
        void onComplete();
    }

    public final static String LOG_TAG = OtaUpdateManager.class.getSimpleName();
    public final static int UPDATE_TIMEOUT = 200;
    public final static int LOW_BATTERY_LEVEL = 20;
    private static final String SHOW_UPDATE_TIPS_KEY = "SHOW_UPDATE_TIPS";
    private static final String SHOW_OLDAPP_DIALOG_KEY = "SHOW_OLDAPP_DIALOG";
    public static final String OLD_APP_VERSION = "1.9.9";
    public static final String NEW_APP_VERSION = "2.0.0";
    /**
     * These are the values of updateState: 0x65, 0x66 and 0x67 are 101, 102 and 103, so none
     * equals the initial 0.
     */
    public static final int STATE_CHECKING = 0x65;
    public static final int STATE_PROMPT = 0x66;
    public static final int STATE_FORCE = 0x67;
    /**
     * Spinner shown while battery and charge state are checked. While it is showing, further taps
     * on the update button are ignored.
     */
    LoadingDialog2 loadingDialog;
    /**
     * The forced update dialog, reused across calls to showForceUpdateDialog. openOtaInfoPage
     * finishes the activity on return only when this is set and the page was forced.
     */
    private Dialog updateDialog;
    /**
     * Stays 0 until handleNewVersion sets STATE_CHECKING. It then moves to STATE_PROMPT or
     * STATE_FORCE only when a dialog is actually shown, and setUpdateState can overwrite it.
     */
    private int updateState = 0;
    /**
     * Set true once the new version has been dealt with: found on the optional path, either prompt
     * button pressed, the forced dialog cancelled, or the forced update started. Only
     * setUpdateHandled clears it.
     */
    private boolean updateHandled = false;
    BaseActivity activity;
    protected CommandQueue robotListener;

    /**
     * Registers a fresh CommandQueue with the activity's appLogic, so appLogic must already be set
     * on the activity.
     */
    public OtaUpdateManager(BaseActivity activity) {
        this.activity = activity;
        robotListener = new CommandQueue();
        activity.appLogic.registerListener(robotListener);
    }

    /**
     * Status strings are matched exactly and case-sensitively. A null or empty status counts as
     * not upgrading.
     */
    public static boolean isOtaUpgrading(OTA ota) {
        if (TextUtils.isEmpty(ota.getStatus())) return false;
        return ota.getStatus().equals("downloading") || ota.getStatus().equals("upgrading");
    }
    /**
     * Enum counterpart of isOtaUpgrading: only DOWNLOADING and UPGRADING count as in progress.
     */
    public static boolean isUpgradeInProgress(UpdateStatus ota) {
        return ota.upgradeStatus == UpgradeStatus.DOWNLOADING ||
               ota.upgradeStatus == UpgradeStatus.UPGRADING;
    }

    /**
     * Each analytics event sent from here carries the robot code of the current robot.
     */
    private void reportEvent(String eventName) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("robot_code", activity.appLogic.getRobotInfo().robotCode);
        Analytics.getInstance().trackEventWithParams(eventName, map);
    }

    /**
     * The update starts only if condition reports a battery level of at least LOW_BATTERY_LEVEL
     * and reports charging. For example, level 19 shows the error tips, while level 20 with
     * charging dismisses the dialog and opens the forced OTA page. On the Eco and Ali branches,
     * each failure path dismisses the spinner and shows errorTips. A spinner that is still showing
     * makes a second tap return at once.
     */
    private synchronized void checkBatteryAndStartUpdate(TextView errorTips, Dialog dialog, OtaUpdateCondition condition) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        this.updateDialog = dialog;
        if (errorTips != null) {
            errorTips.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();
        if (errorTips != null) {
            errorTips.setVisibility(View.GONE);
        }
        // Eco protocol: the battery is requested asynchronously, and charge state is requested
        // only after that request succeeds and the level passes.
        if (activity.appLogic instanceof EcoProtocolBase) {
            ((EcoProtocolBase) activity.appLogic).getBattery(new ResultCallback<Battery>() {
                @Override
                public void onSuccess(Battery result) {
                    // The threshold is tested against the level supplied by condition: 20 passes,
                    // 19 does not.
                    if (condition.getBatteryLevel() >= LOW_BATTERY_LEVEL) {
                        ((EcoProtocolBase) activity.appLogic).getChargeState(new ResultCallback<ChargeState>() {
                            @Override
                            public void onSuccess(ChargeState result) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // Only a charging robot may start. The forced dialog is closed and
                                // updateHandled set before the OTA page opens.
                                if (condition.isCharging()) {
                                    dialog.dismiss();
                                    updateHandled = true;
                                    startForcedUpdate(true);
                                } else if (errorTips != null) {
                                    errorTips.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFail(int err_code, String err_msg) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (errorTips != null) {
                                    errorTips.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (errorTips != null) {
                            errorTips.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFail(int err_code, String err_msg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (errorTips != null) {
                        errorTips.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (activity.appLogic instanceof AliProtocol) {
            if (TypeUtil.isInstanceOf(activity.appLogic.getProtocol().getValue("CALCED_battery"), Battery.class.getName())) {
                if (condition.getBatteryLevel() >= LOW_BATTERY_LEVEL) {
                    if (TypeUtil.isInstanceOf(activity.appLogic.getProtocol().getValue("CALCED_chargestate"), ChargeState.class.getName())) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (condition.isCharging()) {
                            dialog.dismiss();
                            updateHandled = true;
                            startForcedUpdate(true);
                        } else if (errorTips != null) {
                            errorTips.setVisibility(View.VISIBLE);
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

    /**
     * Same as handleNewVersion with no callback.
     */
    public void checkNewVersion(NewVersionInfo versionInfo, String currVersion, OtaUpdateCondition condition) {
        handleNewVersion(versionInfo, currVersion, null, condition);
    }

    public void handleNewVersion(NewVersionInfo result, String version, OtaUpdateCallback updateCallback, OtaUpdateCondition condition) {
        // State and the shared has-update flag are reset before validation. A null result or an
        // empty current version therefore leaves the flag FALSE and the state CHECKING.
        updateState = STATE_CHECKING;
        activity.appLogic.getProtocol().putValue("generated_has_update", Boolean.FALSE);
        if (result == null || TextUtils.isEmpty(version)) {
            return;
        }
        LogUtil.e(LOG_TAG, "KEY_GET_NEWESTFWVERSION return=" + result.version);
        if (!result.force) {
            // The key joins the prefix, the robot serial and the remote version. For example,
            // serial SN1 and version 2.1 give SHOW_UPDATE_TIPSSN12.1, so the preference is tracked
            // per robot and per target version.
            String dialogKey = SHOW_UPDATE_TIPS_KEY + activity.robotSn + result.version;
            boolean isShow = PrefUtil2.getBoolean(activity, dialogKey);
            // Any string difference counts as an update; the versions are not ordered.
            if (!version.equals(result.version)) {
                activity.appLogic.getProtocol().putValue("generated_has_update", Boolean.TRUE);
                // Both prompt buttons write false under this key, so after either one the prompt
                // for this robot and version is not shown again. The has-update flag is still set.
                if (isShow) {
                    showOptionalUpdateDialog(dialogKey, updateCallback);
                    updateState = STATE_PROMPT;
                }
                // Marked handled even when no prompt is shown.
                updateHandled = true;
            }
        } else {
            // The forced path shows its dialog whenever the versions differ, without reading the
            // preference.
            if (!version.equals(result.version)) {
                showForceUpdateDialog(version, result, condition);
                updateState = STATE_FORCE;
            }
        }
    }

    public int getUpdateState() {
        return this.updateState;
    }

    /**
     * Rebuilds an UpdateStatus from an OTA report. The progress text comes from the numeric
     * progress, and the status comes from getEnum, except that "done" in any case maps to SUCCESS.
     * Any non-zero isForce makes the page forced.
     */
    public void handleOtaStatus(OTA ota) {
        UpdateStatus updateData = new UpdateStatus();
        updateData.isforce = String.valueOf(ota.getIsForce());
        Progress progress = new Progress(String.valueOf(ota.getProgress()));
        progress.status = UpgradeStatus.getEnum(ota.getStatus());
        if ("done".equalsIgnoreCase(ota.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        updateData.progress = progress;
        updateData.upgradeStatus = progress.status;
        openOtaInfoPage(updateData, ota.getIsForce() != 0);
    }

    /**
     * Opens the routed OTA info page and waits for it to return. For a forced update with a dialog
     * set, the activity then finishes with no transition animation.
     */
    public void openOtaInfoPage(UpdateStatus updateData, boolean isForce) {
        Router.INSTANCE.build(activity, "platform")
                .withString("route_name", "ota_info")
                .withBoolean("need_target", true)
                .withBoolean("ota_key_is_force", isForce)
                .navigate(new RouteCallback() {
                    @Override
                    public void onTargetBack(MessageHolder holder) {
                        super.onTargetBack(holder);
                        if (isForce && updateDialog != null) {
                            activity.overridePendingTransition(0, 0);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Opens the info page in the IDLE state with isforce set to 1 or 0. Only forced starts are
     * tracked as a forced-update event.
     */
    public void startForcedUpdate(boolean isForce) {
        UpdateStatus updateData = new UpdateStatus();
        updateData.isforce = String.valueOf(isForce ? 1 : 0);
        updateData.upgradeStatus = UpgradeStatus.IDLE;
        openOtaInfoPage(updateData, isForce);
        if (isForce) {
            Analytics.getInstance().trackEvent("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
        }
    }

    public boolean isUpdateHandled() {
        return updateHandled;
    }

    public void setUpdateHandled(boolean b) {
        updateHandled = b;
    }

    public void setUpdateState(int state) {
        updateState = state;
    }

    /**
     * Nothing is shown without an activity. Both buttons clear the preference under key and mark
     * the update handled. Confirm also notifies the callback and opens the OTA page as non-forced,
     * while ignore only calls onCancel.
     */
    public void showOptionalUpdateDialog(String key, OtaUpdateCallback updateCallback) {
        if (activity != null) {
            activity.showTwoButtonDialog(
                    MultiLangBuilder.getInstance().getString("ota_title"),
                    MultiLangBuilder.getInstance().getString("ota_newest_version_found"),
                    MultiLangBuilder.getInstance().getString("common_check"), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (updateCallback != null) {
                                updateCallback.onConfirm();
                            }
                            startForcedUpdate(false);
                            PrefUtil2.putBoolean(activity, key, false);
                            updateHandled = true;
                            reportEvent("UPDATE_ROBOT_UPDATE");
                        }
                    }, MultiLangBuilder.getInstance().getString("common_ignore"),
                    new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (updateCallback != null) {
                                updateCallback.onCancel();
                            }
                            PrefUtil2.putBoolean(activity, key, false);
                            updateHandled = true;
                            reportEvent("UPDATE_ROBOT_CANCEL");
                        }
                    });
            reportEvent("UPDATE_ROBOT_PROMPT");
        }
    }

    /**
     * Builds the forced dialog from a fresh layout on each call while reusing the Dialog object.
     * Back presses and outside touches are disabled, so the dialog can be left only through its
     * two buttons.
     */
    public void showForceUpdateDialog(String version, NewVersionInfo result, OtaUpdateCondition condition) {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.force_dialog_layout_dv3ss, null);
        TextView titleTips = contentView.findViewById(R.id.dialog_title);
        TextView tvContent = contentView.findViewById(R.id.update_content);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_text);
        TextView updateBtn = contentView.findViewById(R.id.update_text);
        cancelBtn.setText(MultiLangBuilder.getInstance().getString("ota_giveup_update"));
        updateBtn.setText(MultiLangBuilder.getInstance().getString("robot_voice_update"));
        titleTips.setText(MultiLangBuilder.getInstance().getString("ota_newest_version_found_update"));
        tvContent.setText(MultiLangBuilder.getInstance().getString("ota_new_version_desc"));
        TextView versionTips = contentView.findViewById(R.id.version_number);
        versionTips.setText(MultiLangBuilder.getInstance().getString("ota_current_versoin") + version + "\n" + MultiLangBuilder.getInstance().getString("ota_newest_version") + result.version);
        TextView versionContent = contentView.findViewById(R.id.version_content);
        // Change logs may hold literal backslash-n sequences, and each becomes a real line break.
        // A null or empty log shows nothing.
        versionContent.setText(TextUtils.isEmpty(result.changeLog) ? "" : result.changeLog.replace("\\n", "\n"));
        TextView errorTips = contentView.findViewById(R.id.error_tips);
        // errorTips starts out holding the battery notice, and checkBatteryAndStartUpdate toggles
        // its visibility.
        errorTips.setText(MultiLangBuilder.getInstance().getString("ota_battery_limit_notice"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling a forced update also finishes the activity.
                updateDialog.dismiss();
                updateHandled = true;
                reportEvent("UPDATE_ROBOT_CANCEL");
                activity.finish();
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog passed is updateDialog itself, which checkBatteryAndStartUpdate
                // stores again and dismisses on success.
                checkBatteryAndStartUpdate(errorTips, updateDialog, condition);
                reportEvent("UPDATE_ROBOT_UPDATE");
            }
        });
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        updateDialog.setContentView(contentView);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        Window dialogWindow = updateDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width is 85 percent of the screen width; on a 1080-pixel-wide screen, 0.85 times 1080
        // gives 918.
        layoutParams.width = (int) (0.85 * (double) ScreenUtils.getScreenWidth(activity));
        dialogWindow.setAttributes(layoutParams);
        // Prevents a second show call when the reused dialog is already visible.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        reportEvent("UPDATE_ROBOT_PROMPT");
    }

    /**
     * Supplies the battery level and charging flag that decide whether a forced update may start.
     */
    public interface OtaUpdateCondition {
        int getBatteryLevel();
        boolean isCharging();
    }

    /**
     * Tells the caller which optional prompt button was pressed.
     */
    public interface OtaUpdateCallback {
        void onConfirm();
        void onCancel();
    }

}
