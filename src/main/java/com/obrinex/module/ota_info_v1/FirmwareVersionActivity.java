/*
 * Runs the robot firmware-version screen. It picks one of three updater singletons from intent
 * extras, attaches itself as that updater's view and reacts to its callbacks. Startup goes from
 * onRobotIdLoaded to requestOtaInfo. onOtaInfo then builds an UpdateStatus, and handleUpdateStatus
 * either shows an update already in progress, starts a forced update, or calls refreshVersion.
 * refreshVersion fetches the firmware header first while version is empty and then checks for a
 * newer version. Live progress arrives through onOtaStatus and onDownloadToggle, which run on the
 * UI thread and feed handleUpdateResult. The controller holds the screen state that the exit,
 * retry and error paths branch on; it is created in handleUpdateStatus, so those paths expect
 * onOtaInfo to have run first.
 */
package com.obrinex.module.ota_info_v1;

import prefs.BooleanPrefs;

import prefs.OtaPrefs;

import logging.Logger;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.notice.Notice;
import com.obrinex.module.ota_info_v1.fyota.FyOtaInfoVM;
import com.obrinex.module.ota_info_v1.iot.DownAct;
import com.obrinex.module.ota_info_v1.iot.Progress;
import com.obrinex.module.ota_info_v1.iot.UpdateStatus;
import com.obrinex.module.ota_info_v1.iot.UpgradeStatus;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;
import com.obrinex.module.ota_info_v1.wifiota.WifiOtaInfoVM;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

public class FirmwareVersionActivity extends Activity implements OtaView, View.OnClickListener {
    public static final String TAG;
    /**
     * Target version for a forced update, read in onCreate only when ota_key_is_force is set, and
     * handed to the updater only when it is non-empty.
     */
    private String forcedVersion;
    /**
     * Screen state holder, replaced by a new instance on every handleUpdateStatus call; its int
     * state (0 to 4 in the switches here) drives Back, retry and error handling.
     */
    private FirmwareUpdateView controller;
    /**
     * Key under which OtaPrefs and BooleanPrefs store per-robot values; it stays empty until
     * onRobotIdLoaded delivers a non-empty id.
     */
    private String robotId = "";
    /**
     * Both this flag and autoSwitch are set in onOtaInfo, where only a value of 1 counts as true;
     * together they decide whether the silence update is offered instead of a direct update.
     */
    protected boolean supportAuto;
    protected boolean autoSwitch;
    /**
     * Starts from the intent extra and can only be switched on later, by an isforce of "1"; once
     * true, the exit, retry and timeout paths return to app/main.
     */
    private boolean forceUpdate = false;
    /**
     * Current firmware version; empty means unknown, which makes refreshVersion fetch the header
     * first. It is set by onHeaderLoaded or by a successful done status.
     */
    private String version = "";
    /**
     * Only one updater is chosen in onCreate: the Wi-Fi flag is checked before the Fy flag, and
     * with neither set BaseOtaVM is used.
     */
    protected boolean isWfOta;
    protected boolean isFyOta;

    protected Notice notice;
    protected LoadingDialog2 loadingDialog;
    protected BaseOtaVM updater;

    /**
     * The forced version is passed only when forceUpdate is true, but the view reset and
     * startUpgrade run on every call, including the one from onUpdateStateChanged with code 0.
     */
    private void startForcedUpdate() {
        if ((this.forceUpdate) && !TextUtils.isEmpty(this.forcedVersion)) {
            updater.setForceVersion(this.forcedVersion);
        }
        this.controller.showDownloading(0);
        this.controller.showCheckingView();
        this.updater.startUpgrade();
    }

    /**
     * Maps one pushed OTA status onto the updater flags and the screen. A null status, an empty
     * status or an unrecognised status string changes nothing.
     */
    private void handleOtaStatus(OTA ota) {
        if (ota == null || TextUtils.isEmpty(ota.getStatus())) {
            return;
        }
        switch (ota.getStatus()) {
            case "downloading":
                // Only progress strictly between 0 and 100 moves the bar. For example, 45 shows
                // 45, 0 is ignored, and exactly 100 is handled like the upgrading status.
                if (ota.getProgress() > 0 && ota.getProgress() < 100) {
                    Logger.d(TAG, "=== FeiYan OTA downloading update ui " + this.toString());
                    updater.setDownloading(true);
                    updater.setUpgrading(false);
                    if (isFyOta) updater.setFyDownloading(true);
                    controller.showDownloading(ota.getProgress());
                } else if (ota.getProgress() == 100) {
                    updater.setDownloading(false);
                    updater.setUpgrading(true);
                    if (isFyOta) updater.setFyDownloading(false);
                    controller.showUpgrading();
                }
                break;
            case "upgrading":
                updater.setDownloading(false);
                updater.setUpgrading(true);
                if (isFyOta) updater.setFyDownloading(false);
                controller.showUpgrading();
                break;
            case "done":
                updater.setUpgrading(false);

                // On success the reported version replaces version before handleUpdateResult, so
                // finishDownload and the saved key_robot_version use the new value, and
                // refreshVersion checks again against it.
                if (ota.getResult() == 0)
                {
                    this.version = ota.getVer();
                    refreshVersion();
                }
                handleUpdateResult(ota.getResult());
                break;
            // A failed status clears every flag and sends its result code through the same
            // handling as a done status.
            case "failed":
                updater.setDownloading(false);
                updater.setUpgrading(false);
                if (isFyOta) updater.setFyDownloading(false);
                handleUpdateResult(ota.getResult());
                break;
        }
    }

    private void exitUpdate() {
        // State 4 is the only state that can stay on this screen, and only when the update is not
        // forced. Every path that leaves returns RESULT_OK.
        switch (this.controller.state) {
            // States 1 to 3 leave for app/main in a new task, clearing any activities above an
            // existing app/main, instead of just returning to the previous screen.
            case 1:
            case 2:
            case 3:
                Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                setResult(RESULT_OK);
                finish();
                break;
            case 4:
                if (this.forceUpdate) {
                    Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                    setResult(RESULT_OK);
                    finish();
                    break;
                } else {
                    // A non-forced state 4 returns to state 0 and checks the version again rather
                    // than finishing.
                    this.controller.resetState();
                    this.controller.state = 0;
                    refreshVersion();
                    break;
                }
            case 0:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                setResult(RESULT_OK);
                finish();
        }
    }

    static {
        TAG = "FirmwareVersionActivity";
    }

    /**
     * Turns the progress text into a percentage. A missing status or progress gives 0, and any
     * exception while parsing gives -1; for example "37" gives 37 and "abc" gives -1.
     */
    private int getProgressValue(UpdateStatus updateStatus) {
        int num = 0;
        if ((updateStatus != null) && (updateStatus.progress != null)) {
            try {
                num = Integer.valueOf(updateStatus.progress.progress);
            } catch (Exception e) {
                num = -1;
            }
        }
        return num;
    }

    /**
     * Hands the current version to FirmwareSilenceUpdateActivity. This activity keeps running
     * unless the caller finishes it, as onUpdateNow does.
     */
    private void startSilenceUpdate() {
        Intent intent = new Intent(this, FirmwareSilenceUpdateActivity.class);
        intent.putExtra("firmware_version", this.version);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * An update that is already upgrading or downloading is shown as it is and takes priority over
     * a forced update. Only otherwise does forceUpdate start an upgrade, and with neither of these
     * the version check runs.
     */
    private void handleUpdateStatus(UpdateStatus updateStatus) {
        this.controller = new FirmwareUpdateView(this, supportAuto && autoSwitch);
        if (!this.forceUpdate) {
            // forceUpdate is only raised here and never lowered, so a screen launched as forced
            // stays forced even if the device reports isforce 0.
            this.forceUpdate = "1".equals(updateStatus.isforce);
        }
        if (UpgradeStatus.UPGRADING == updateStatus.upgradeStatus) {
            this.controller.showUpgrading();
        } else if (UpgradeStatus.DOWNLOADING == updateStatus.upgradeStatus) {
            this.controller.showDownloading(getProgressValue(updateStatus));
        } else if (this.forceUpdate) {
            startForcedUpdate();
        } else {
            refreshVersion();
        }
    }

    /**
     * Two-step version check. Without a known version it requests the header, whose onHeaderLoaded
     * sets version and calls back here; with one it requests new-version info, answered through
     * onNewVersionInfo.
     */
    private void refreshVersion() {
        if (TextUtils.isEmpty(this.version)) {
            this.updater.requestHeader();
        } else {
            this.updater.checkNewVersion(this, this.version);
        }
    }

    private void onSilenceUpdateConfirmed() {
        startSilenceUpdate();
    }

    /**
     * A forced update navigates to app/main without finishing this activity; otherwise the screen
     * returns to state 0 and the version is checked again.
     */
    private void onRetryClicked() {
        if (this.forceUpdate) {
            Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
        } else {
            this.controller.state = 0;
            this.controller.resetState();
            refreshVersion();
        }
    }

    /**
     * Converts the OTA record into the UpdateStatus used by handleUpdateStatus: isforce becomes
     * the text of getIsForce, the progress becomes its text, and the status goes through
     * UpgradeStatus.getEnum.
     */
    private UpdateStatus buildUpdateStatus(OTA ota) {
        UpdateStatus updateStatus = new UpdateStatus();
        updateStatus.isforce = String.valueOf(ota.getIsForce());
        Progress progress = new Progress(String.valueOf(ota.getProgress()));
        progress.status = UpgradeStatus.getEnum(ota.getStatus());
        // A done status, in any letter case, always becomes SUCCESS, and upgradeStatus is copied
        // from it, so handleUpdateStatus treats it as neither upgrading nor downloading.
        if ("done".equalsIgnoreCase(ota.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        progress.downAct = DownAct.OTADOWN;
        updateStatus.progress = progress;
        updateStatus.upgradeStatus = progress.status;
        return updateStatus;
    }

    /**
     * Used for error codes 10 and 11 and for state code 1. When auto update is supported but
     * switched off, the silence update is offered; otherwise a single-button notice that Back can
     * cancel is shown.
     */
    private void showConditionDialog() {
        dismissLoadingDialog();
        if (!this.autoSwitch && this.supportAuto) {
            showSilenceDialog();
        } else {
            showConfirmDialog("", MultiLangBuilder.getInstance().getText("common_known"),
                    MultiLangBuilder.getInstance().getText("ota_condition"), Gravity.LEFT, null, true);
        }
    }

    private void showSilenceDialog() {
        if (isFinishing()) {
            return;
        }
        final TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitleText(MultiLangBuilder.getInstance().getText("atomlanid_10202"))
                .setContentText(MultiLangBuilder.getInstance().getText("lang_200727_102026_YVOJ"))
                .setSubContentText(MultiLangBuilder.getInstance().getText("lang_200115_190754_SRMt"))
                .setSubtitleText(MultiLangBuilder.getInstance().getText("lang_200727_102026_iiRU"));
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getText("robotlanid_10143"), () -> onSilenceUpdateConfirmed());
        dialog.setCancelButton(MultiLangBuilder.getInstance().getText("common_ignore"), null);
        dialog.show();
    }

    /**
     * Codes 10 and 11 show the condition dialog. Any other code, including 1000 from
     * applyDownloadState, shows a retry dialog in state 2 and the download error view in every
     * other state.
     */
    private void handleErrorCode(int code) {
        Logger.e(TAG, "errorCode=" + code);
        switch (code) {
            case 10:
            case 11:
                showConditionDialog();
                break;
            default:
                if (this.controller.state == 2) {
                    showSimpleDialog(MultiLangBuilder.getInstance().getText("ota_fail_retry"),
                            MultiLangBuilder.getInstance().getText("common_known"), () -> onRetryClicked());
                } else {
                    this.controller.showDownloadError();
                }
                break;
        }
    }

    /**
     * Result 0 means success: it finishes the download view and saves version per robot under
     * key_robot_version. Every other code goes to handleErrorCode.
     */
    private void handleUpdateResult(int code) {
        Logger.e(TAG, "onUpdateResult resultcode=" + code);
        if (code == 0) {
            this.controller.finishDownload(this.version);
            OtaPrefs.putString(this, this.robotId, "key_robot_version", this.version);
        } else {
            handleErrorCode(code);
        }
    }




    @Override
    public void onHeaderLoaded(RespHeader respHeader) {
        // A missing header or an empty fwVer counts as a timeout. Otherwise version becomes
        // non-empty, so the next refreshVersion goes on to the new-version check.
        if ((respHeader != null) && !TextUtils.isEmpty(respHeader.getFwVer())) {
            this.version = respHeader.getFwVer();
            refreshVersion();
            return;
        }
        showRequestTimeout();
    }

    @Override
    public void onRobotIdLoaded(String s) {
        // OTA info is requested only after a non-empty robot id, which the prefs need as their
        // key; an empty id ends in the timeout dialog.
        if (TextUtils.isEmpty(s))
        {
            showRequestTimeout();
            return;
        }

        this.robotId = s;
        this.updater.requestOtaInfo();
    }

    @Override
    public void onNewVersionInfo(final NewVersionInfo newVersionInfo) {
        // runOnUiThread makes handleNewVersion run on the UI thread whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleNewVersion(newVersionInfo);
            }
        });
    }

    @Override
    public void onFlagChanged(Boolean enabled) {

    }

    @Override
    public void onAutoFlagChanged(boolean support) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    /**
     * Does nothing while the activity is finishing, or before showLoadingDialog has created the
     * dialog.
     */
    protected void dismissLoadingDialog() {
        if (this.isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * A true toggle marks downloading. A false toggle clears all flags and reports result code
     * 1000, which falls to the default branch of handleErrorCode.
     */
    protected void applyDownloadState(boolean isDownloading) {
        if (isDownloading) {
            this.updater.setDownloading(true);
            this.updater.setUpgrading(false);
            if (isFyOta) this.updater.setFyDownloading(true);
        } else {
            this.updater.setDownloading(false);
            this.updater.setUpgrading(false);
            if (isFyOta) this.updater.setFyDownloading(false);
            handleUpdateResult(1000);

        }
    }

    @Override
    public void onOtaInfo(OTA ota) {
        if (ota == null) {
            showRequestTimeout();
            return;
        }
        // A null value or any value other than 1 counts as false for both flags.
        this.autoSwitch = ota.getAutoSwitch() != null && ota.getAutoSwitch() == 1;
        this.supportAuto = ota.getSupportAuto() != null && ota.getSupportAuto() == 1;
        handleUpdateStatus(buildUpdateStatus(ota));
    }


    /**
     * No info means the device is up to date at the current version. A known version that differs
     * from the offered one shows the update, for example 1.2 against 1.3; an equal or unknown
     * version shows up to date with the offered version.
     */
    protected void handleNewVersion(NewVersionInfo newVersionInfo) {
        dismissLoadingDialog();
        if (newVersionInfo == null) {
            this.controller.showUpdated(this.version);
        } else if (!TextUtils.isEmpty(this.version) && !this.version.equals(newVersionInfo.version)) {
            this.controller.showHasNewVersion(newVersionInfo, this.version);
        } else {
            this.controller.showUpdated(newVersionInfo.version);
        }
    }

    @Override
    public void onBackPressed() {
        exitUpdate();
    }

    @Override
    public void onClick(View view) {
        // The silence notice appears only on the first tap per robot, when auto update is
        // supported but switched off. The flag is saved at once, so every later tap requests the
        // update directly, whatever was chosen on the notice.
        if (view.getId() == R.id.btn_next) {
            boolean show = BooleanPrefs.getBoolean(this, this.robotId, "key_sp_silence_update");
            if (show || this.autoSwitch || !this.supportAuto) {
                this.updater.requestUpdate();
                if (this.forceUpdate) {
                    Analytics.getInstance().onEvent("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
                } else {
                    Analytics.getInstance().onEvent("ROBOT_DEVICE_VERSION_UPDATE");
                }
            } else {
                // Update now hands over to the silence update screen and finishes this one; skip
                // only closes the notice and requests no update on that tap.
                this.notice = SilenceNoticeHelper.createSilenceNotice(this, null, new SilenceNoticeHelper.SilenceUpdateListener() {
                    @Override
                    public void onUpdateNow() {
                        notice.dismiss();
                        startSilenceUpdate();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSkip() {
                        notice.dismiss();
                    }
                });
                BooleanPrefs.putBoolean(this, this.robotId, "key_sp_silence_update", true);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras choose the updater and forced mode before any updater call. The view is
        // attached before init and start, so this activity is already in place for the callbacks
        // they lead to.
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.deebot_activity_firmware_versions_v1);
        this.isWfOta = getIntent().getBooleanExtra("extra_is_wf_ota", false);
        this.isFyOta = getIntent().getBooleanExtra("extra_is_fy_ota", false);
        this.forceUpdate = getIntent().getBooleanExtra("ota_key_is_force", false);
        if (this.forceUpdate)
            this.forcedVersion = getIntent().getStringExtra("ota_key_is_force_version");

        if (this.isWfOta) {
            updater = WifiOtaInfoVM.getInstance();
            ((WifiOtaInfoVM) updater).setContext(this);
        } else if (this.isFyOta) {
            updater = FyOtaInfoVM.getInstance();
        } else {
            updater = BaseOtaVM.getInstance();
        }
        this.updater.attachView(this);
        this.updater.init();
        Analytics.getInstance().onEvent("ROBOT_DEVICE_VERSION");
        Logger.d(TAG, "=== FeiYan OTA FirmwareActivity create " + this.toString());
        this.updater.start();
    }



    @Override
    public void onUpdateStateChanged(int stateCode) {
        // State code 0 starts the upgrade, 1 shows the condition dialog and 2 the timeout; any
        // other code only dismisses the loading dialog.
        dismissLoadingDialog();
        switch (stateCode) {
            case 2:
                showRequestTimeout();
                break;
            case 1:
                showConditionDialog();
                break;
            case 0:
                startForcedUpdate();
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it. Back can cancel it but a touch outside cannot, and
     * show is skipped when it is already visible.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    @Override
    public void onOtaStatus(final OTA ota) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleOtaStatus(ota);
            }
        });
    }

    /**
     * Returns null without showing anything while finishing; its button finishes the activity with
     * RESULT_OK.
     */
    protected CommonDialog showTimeoutDialog() {
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getText("hint_timeout_request"), Gravity.CENTER);
            dialog.setColoredButton(MultiLangBuilder.getInstance().getText("common_known"), Color.parseColor("#38dbf0"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    public void title_left(View view) {
        exitUpdate();
    }

    protected void showRequestTimeout() {
        // A forced update is not simply closed: its dialog button goes to app/main. A normal
        // update shows the dialog that finishes this screen.
        if (this.forceUpdate) {
            showSimpleDialog(MultiLangBuilder.getInstance().getText("hint_timeout_request"),
                    MultiLangBuilder.getInstance().getText("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Router.INSTANCE.build(FirmwareVersionActivity.this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                }
            });
        } else {
            showTimeoutDialog();
        }
    }

    public CommonDialog showUpdateDialog(String title, String content, int contentGravity, String leftText, int leftColor, final CommonDialog.ConfirmListener leftListener, String rightMsg, int rightColor, final CommonDialog.ConfirmListener rightListener) {
        // Either listener may be null, because each button wraps its listener with a null check.
        // Returns null while finishing.
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(title);
            dialog.setMessage(content, contentGravity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setRightButton(rightMsg, getResources().getDimension(R.dimen.x46), rightColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
            dialog.setLeftButton(leftText, getResources().getDimension(R.dimen.x46), leftColor, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    protected CommonDialog showSimpleDialog(String message, String negativeText, final CommonDialog.ConfirmListener listener) {
        // Shows a single button whose listener may be null; returns null while finishing.
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(message, Gravity.CENTER);
            dialog.setNegativeButton(negativeText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    @Override
    public void onDownloadToggle(final boolean isDownloading) {
        // applyDownloadState can show dialogs and change views, so it is run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyDownloadState(isDownloading);
            }
        });
    }

    /**
     * negativeText labels a negative button that only closes the dialog. cancelable sets whether Back may cancel it.
     * The listener may be null.
     */
    protected CommonDialog showConfirmDialog(String negativeText, String positiveText, String message, int gravity, final CommonDialog.ConfirmListener listener, boolean cancelable) {
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(message, gravity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton(negativeText, null);
            dialog.setPositiveButton(positiveText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }
}
