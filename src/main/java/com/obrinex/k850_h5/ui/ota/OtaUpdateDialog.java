/*
 * Decides how to present a robot firmware update and guides the user through it.
 * checkUpdateWithCallbacks compares the robot's current version string with the newest one: an
 * optional update shows a tip once per device and version, gated by a preferences flag, and a
 * forced update shows a dialog that cannot be cancelled. Pressing update in that dialog shows a
 * loading dialog and chains two robot commands, first the battery level and then the charge state;
 * the OTA info page opens only at 20 percent or more while charging, and otherwise the error tip
 * appears. The state and updateHandled fields record progress for callers, and handleOtaStatus and
 * forceUpdate both lead to the platform "ota_info" route.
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

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.k850_h5.R;
import com.obrinex.k850_h5.ui.bean.OTA;
import com.obrinex.k850_h5.ui.h5bridge.h5robot.H5BaseRobotActivity;
import app.prefs2.OtaPrefs;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.route.router.request.RouteRequest;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;
import com.google.gson.Gson;

import app.core.robot.callback.CommandCallback;

public class OtaUpdateDialog {
    public static final String TAG = "a";
    /**
     * Prefix that is joined with the device serial number and the new version to form the tip flag
     * key.
     */
    private static final String SHOW_UPDATE_TIPS_KEY = "SHOW_UPDATE_TIPS";
    private static final String SHOW_OLDAPP_DIALOG_KEY = "SHOW_OLDAPP_DIALOG";
    public static final String OLD_VERSION = "1.9.9";
    public static final String NEW_VERSION = "2.0.0";

    /**
     * Values of state: checkUpdateWithCallbacks sets CHECKING on entry and then TIP_SHOWN or
     * FORCE_SHOWN; 0 means no check has started.
     */
    public static final int STATE_CHECKING = 101;
    public static final int STATE_TIP_SHOWN = 102;
    public static final int STATE_FORCE_SHOWN = 103;

    private int state = 0;
    /**
     * Set true once the user answers the tip or the forced dialog, or once an optional update is
     * found; callers can reset it through setUpdateHandled.
     */
    private boolean updateHandled = false;

    /**
     * Shown while the battery and charge commands run; while it is showing, showWithLoading
     * ignores further update taps.
     */
    LoadingDialog2 loadingDialog;
    /**
     * Created once and reused by showForceUpdateDialog; once it is non-null, backing out of a
     * forced OTA page finishes the activity.
     */
    private Dialog updateDialog;
    H5BaseRobotActivity activity;
    protected OtaHelper helper;

    /**
     * Inclusive lower bound: a battery of 20 passes, 19 does not.
     */
    public static final int MIN_BATTERY_PERCENT = 20;
    public static final int SPEED_LIMIT_PLACEHOLDER = 200;

    public OtaUpdateDialog(H5BaseRobotActivity activity) {
        this.activity = activity;
        helper = new OtaHelper();
    }

    public interface SimpleCallback {
        void onDone();
    }

    /**
     * Called by the update tip before its own confirm or ignore handling.
     */
    public interface UpdateChoiceListener {
        void onConfirm();

        void onCancel();
    }

    public interface ChargeBatteryChecker {
        boolean isCharging();

        int getBatteryLevel();
    }
    /**
     * Sends the getBattery command as Gson-serialised JSON. An error, or a level below
     * MIN_BATTERY_PERCENT, closes the loading dialog and shows the error tip; otherwise the
     * loading dialog stays up until the charge check answers. E.g. 35 goes on to the charge check,
     * while 12 shows the tip.
     */
    private void checkBatteryThenShow(final TextView view, Dialog updateDialog, ChargeBatteryChecker batteryChecker) {
        ModuleObject body = new ModuleObject(new MQTTObject("getBattery", null));
        activity.getRobot().getClient().sendCommand(new Gson().toJson(body), new CommandCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (view != null) view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String resp) {
                Battery objBattery = new Gson().fromJson(resp, Battery.class);
                if (objBattery.getBattery() >= MIN_BATTERY_PERCENT) {
                    checkChargingThenShow(view, updateDialog, batteryChecker);
                } else {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    if (view != null) view.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Always closes the loading dialog first. A null state or null isCharging counts as 0, and
     * only exactly 1 counts as charging; that closes the update dialog and opens the OTA page as
     * forced.
     */
    private void checkChargingThenShow(final TextView v, Dialog dialog, ChargeBatteryChecker batteryChecker) {
        ModuleObject cmdObj = new ModuleObject(new MQTTObject("getChargeState", null));
        activity.getRobot().getClient().sendCommand(new Gson().toJson(cmdObj), new CommandCallback() {
            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null) loadingDialog.dismiss();

                ChargeState chargeState = new Gson().fromJson(data, ChargeState.class);
                int isCharge = (chargeState != null && chargeState.getIsCharging() != null)
                        ? chargeState.getIsCharging().intValue() : 0;
                if (isCharge == 1) {
                    dialog.dismiss();
                    updateHandled = true;
                    forceUpdate(true);

                } else {
                    if (v != null) v.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (v != null) v.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * True only for exactly "downloading" or "upgrading"; a null or empty status gives false.
     */
    public static boolean isUpdating(OTA ota) {
        if (!TextUtils.isEmpty(ota.getStatus())) {
            if (ota.getStatus().equals("downloading") || ota.getStatus().equals("upgrading")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same check as isUpdating, done on the parsed status enum.
     */
    public static boolean isUpgrading(UpdateStatus updateStatus) {
        return updateStatus.upgradeStatus == UpgradeStatus.DOWNLOADING || updateStatus.upgradeStatus == UpgradeStatus.UPGRADING;
    }

    /**
     * Attaches the robot's mid as robot_code to every OTA analytics event.
     */
    private void reportEvent(String eventId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("robot_code", activity.getRobot().getDevice().GetIOTDeviceInfo().mid);
        BigDataReporter.getInstance().onReportEvent(eventId, map);
    }

    /**
     * Synchronized so that two taps cannot both create a loading dialog; hides the error tip while
     * the checks run and keeps the dialog for the later steps.
     */
    private synchronized void showWithLoading(final TextView v, Dialog dialog, ChargeBatteryChecker batteryChecker) {
        if (loadingDialog != null && loadingDialog.isShowing()) return;

        updateDialog = dialog;
        if (v != null) v.setVisibility(View.GONE);

        loadingDialog = new LoadingDialog2(activity);
        loadingDialog.show();
        if (v != null) v.setVisibility(View.GONE);

        checkBatteryThenShow(v, updateDialog, batteryChecker);
    }

    /**
     * Same check with no choice listener.
     */
    public void checkUpdate(NewVersionInfo info, String version, ChargeBatteryChecker batteryChecker) {
        checkUpdateWithCallbacks(info, version, null, batteryChecker);
    }

    public void checkUpdateWithCallbacks(NewVersionInfo newversionm, String version,
                                         UpdateChoiceListener listener, ChargeBatteryChecker batteryChecker) {
        // 检查中
        state = STATE_CHECKING;
        // Cleared before the early return so that a stale true from an earlier check never
        // survives; only the optional-update branch sets it back to true.
        activity.getRobot().getClient().getProperties().put("generated_has_update", false);

        final String fuck = version;
        // With no version info or no current version, state stays CHECKING and nothing is shown.
        if (newversionm == null || TextUtils.isEmpty(fuck)) {
            return;
        }

        Logger.info(TAG, "KEY_GET_NEWESTFWVERSION return=" + newversionm.version);

        // The versions are compared as unequal strings, not ordered, so any difference counts as
        // an update. E.g. current "1.0" and newest "1.1", not forced and with the flag on: the tip
        // shows and state becomes TIP_SHOWN. With the flag off, no tip shows but updateHandled
        // still becomes true; forced, the force dialog shows and state becomes FORCE_SHOWN; equal
        // versions change nothing further.
        if (!newversionm.force) {
            //判断弹窗次数
            final String key = SHOW_UPDATE_TIPS_KEY + activity.getRobot().getDevice().GetIOTDeviceInfo().sn + newversionm.version;
            boolean b = OtaPrefs.isFlagEnabled(activity, key);

            //有更新
            if (!fuck.equals(newversionm.version)) {
                activity.getRobot().getClient().getProperties().put("generated_has_update", true);
                if (b) {
                    showUpdateTip(key, listener);
                    state = STATE_TIP_SHOWN;
                }
                updateHandled = true;

                return;
            }
        }

        // 强制升级
        if (!fuck.equals(newversionm.version)) {
            showForceUpdateDialog(fuck, newversionm, batteryChecker);
            state = STATE_FORCE_SHOWN;
            return;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Converts the device's OTA report into an UpdateStatus: the status string goes through
     * UpgradeStatus.getEnum, but "done" in any letter case becomes SUCCESS; progress is passed as
     * text, and any non-zero isForce opens the page as forced.
     */
    public void handleOtaStatus(OTA ota) {
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(ota.getIsForce());
        Progress progress = new Progress(String.valueOf(ota.getProgress()));
        progress.status = UpgradeStatus.getEnum(ota.getStatus());

        if ("done".equalsIgnoreCase(ota.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }

        progress.downAct = DownAct.OTADOWN;
        updateStatus.progress = progress;
        updateStatus.upgradeStatus = progress.status;
        openOtaInfoPage(updateStatus, ota.getIsForce() != 0);
    }

    /**
     * Opens the platform "ota_info" route and waits for a result. When the user returns from a
     * forced update while an update dialog exists, the activity finishes with no transition
     * animation.
     */
    public void openOtaInfoPage(UpdateStatus updateStatus, boolean isForce) {
        Router.INSTANCE.build(activity, "platform")
                .withString("route_name", "ota_info")
                .withBoolean("need_target", true)
                .withBoolean("ota_key_is_force", isForce)
                .navigateForResult(new RouterCallback() {
                    @Override
                    public void onTargetBack(RouteRequest request) {
                        super.onTargetBack(request);

                        // 强制升级后如果返回不再更新，马上关闭
                        if (isForce && updateDialog != null) {
                            activity.overridePendingTransition(0, 0);
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Opens the OTA page from an IDLE status; only a forced update reports the forced-update
     * event.
     */
    public void forceUpdate(boolean isForce) {
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(isForce ? 1 : 0);
        updateStatus.upgradeStatus = UpgradeStatus.IDLE;
        openOtaInfoPage(updateStatus, isForce);

        if (isForce) {
            // 上报大数据
            BigDataReporter.getInstance().onReport("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
        }
    }

    public boolean getUpdateHandled() {
        return updateHandled;
    }

    public void setUpdateHandled(boolean b) {
        updateHandled = b;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Does nothing without an activity. Confirm calls the listener, opens the OTA page as not
     * forced, clears the flag, marks the update handled and reports UPDATE; Ignore does the same
     * except the page and reports CANCEL. The prompt event is reported when the tip is shown.
     */
    public void showUpdateTip(final String key, final UpdateChoiceListener listener) {
        if(activity != null) {
            activity.showDialog(MultiLangBuilder.getProvider().getText("ota_title"),
                    MultiLangBuilder.getProvider().getText("ota_newest_version_found"),
                    MultiLangBuilder.getProvider().getText("common_check"), new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            forceUpdate(false);
                            // Clearing the flag keeps later checks for the same device and version
                            // from showing the tip again.
                            OtaPrefs.setFlagEnabled(activity, key, false);
                            updateHandled = true;
                            reportEvent("UPDATE_ROBOT_UPDATE");
                        }
                    }, MultiLangBuilder.getProvider().getText("common_ignore"), new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            OtaPrefs.setFlagEnabled(activity, key, false);
                            updateHandled = true;
                            reportEvent("UPDATE_ROBOT_CANCEL");
                        }
                    });
            reportEvent("UPDATE_ROBOT_PROMPT");
        }
    }

    /**
     * 强制升级弹窗，电量低于20%不能升级
     */
    public void showForceUpdateDialog(String fuck, final NewVersionInfo newversionm, ChargeBatteryChecker batteryChecker) {
        // One Dialog instance is kept, and its content view is rebuilt on each call.
        if (updateDialog == null) {
            updateDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        }
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.force_dialog_layout_k850, null);
        TextView title = contentView.findViewById(R.id.dialog_title);
        TextView update_content = contentView.findViewById(R.id.update_content);
        TextView version_content = contentView.findViewById(R.id.version_content);
        final TextView tv_versionnum = contentView.findViewById(R.id.version_number);
        TextView tv_cancle = contentView.findViewById(R.id.cancel_text);
        TextView tv_update = contentView.findViewById(R.id.update_text);
        final TextView errorTips = contentView.findViewById(R.id.error_tips);

        tv_cancle.setText(MultiLangBuilder.getProvider().getText("ota_giveup_update"));
        tv_update.setText(MultiLangBuilder.getProvider().getText("robot_voice_update"));
        title.setText(MultiLangBuilder.getProvider().getText("ota_newest_version_found_update"));
        update_content.setText(MultiLangBuilder.getProvider().getText("ota_new_version_desc"));
        // Two lines: the current version, then the newest version.
        tv_versionnum.setText(
                MultiLangBuilder.getProvider().getText("ota_current_versoin") + fuck + "\n" + MultiLangBuilder.getProvider().getText("ota_newest_version") + newversionm.version);
        // Turns literal backslash-n sequences in the change log into real line breaks; a null or
        // empty log shows nothing.
        version_content.setText(TextUtils.isEmpty(newversionm.changeLog) ? "" : newversionm.changeLog.replace("\\n", "\n"));
        errorTips.setText(MultiLangBuilder.getProvider().getText("ota_battery_limit_notice"));

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up a forced update also closes the hosting activity.
                updateDialog.dismiss();
                updateHandled = true;
                reportEvent("UPDATE_ROBOT_CANCEL");
                activity.finish();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the battery and charge checks; the OTA page opens only if both pass.
                showWithLoading(errorTips, updateDialog, batteryChecker);
                reportEvent("UPDATE_ROBOT_UPDATE");
            }
        });
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        updateDialog.setContentView(contentView);
        // The user can neither tap outside nor press back, so one of the two buttons must be
        // chosen.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        Window win = updateDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        int windowWidth = ScreenUtil.getWindowWidth(activity);
        // E.g. a window 1080 px wide gives a dialog 918 px wide.
        lp.width = (int) (windowWidth * 0.85);
        win.setAttributes(lp);
        // Avoids a second show when a repeated call finds the dialog already on screen.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }

        reportEvent("UPDATE_ROBOT_PROMPT");
    }

}
