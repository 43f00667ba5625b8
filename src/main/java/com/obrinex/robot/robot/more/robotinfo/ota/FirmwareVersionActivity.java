/*
 * Drives the firmware update screen for one robot. onCreate loads the presenter and the cached OTA
 * flags, builds FirmwareVersionView, and lets initUpdateState choose the first view from the
 * UpdateStatus passed in the intent. Presenter results reach onSuccess, are posted to the main
 * thread and are handled in handleRobotEvent, which moves the version check or the update chain
 * forward. onError maps failures to an up-to-date view or a failure dialog. The view's state
 * number decides how back navigation and update errors behave, and a forced update sends the user
 * to the main screen rather than back into checking.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

import app.prefs.GuideSp;
import app.prefs.OtaSp;
import logging.ErrorLogger;
import logging.Logger;
import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.notice.Notice;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoCallback;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoListener;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoPresenter;
import com.obrinex.robot.robotdata.ecoprotocol.data.OTA;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.robot.UpdateStatus;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

/**
 * Firmware version screen. The version check runs GET_VERSION, then fetchNewVersion, then
 * GET_NEWEST_FW_VERSION. Pressing next queries battery, then charge state, then starts the update.
 */
public class FirmwareVersionActivity extends BaseActivity implements View.OnClickListener, RobotInfoListener {
    public static final String TAG = FirmwareVersionActivity.class.getSimpleName();
    public static final String UPDATE_STATUS_EXTRA = "update_status";
    protected RobotInfoPresenter robotInfo;
    protected Notice notice;
    private NewVersionInfo newVersionInfo;
    private UpdateStatus updateStatus;

    private boolean showOldUi = false;
    protected boolean supportAutoUpdate;
    protected boolean autoSwitchOn;
    protected UpdateStatus2 otaConfig;
    /**
     * True when the UpdateStatus extra has isforce equal to "1".
     */
    private boolean forceUpdate = false;
    /**
     * Set by the next button and cleared by startUpdating. Battery and charge-state results are
     * ignored while it is false.
     */
    private boolean updateStarted = false;
    private FirmwareVersionView updateViewController;

    /**
     * View states 1 to 3 go to the main screen and clear the back stack. State 0 and unlisted
     * states finish with RESULT_OK. State 4 goes to the main screen when the update is forced, and
     * otherwise restarts the version check.
     */
    private void onBackAction() {
        if (this.updateViewController.state == 1 || this.updateViewController.state == 2 || this.updateViewController.state == 3) {
            Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
        } else if (this.updateViewController.state == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (this.updateViewController.state == 4) {
            if (forceUpdate) {
                Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
            } else {
                this.updateViewController.showChecking();
                this.updateViewController.state = 0;
                // Without a known version, loadVersion runs first, and its GET_VERSION success
                // then calls fetchNewVersion. With a known version the fetch starts directly.
                if (TextUtils.isEmpty(this.robotInfo.getVersion())) {
                    this.robotInfo.loadVersion();
                } else {
                    this.robotInfo.fetchNewVersion(this, this.robotInfo.getVersion(), robot.getInfo().deviceClass, robotSn, robot.getDeviceInfo().device.name);
                }
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A null status or null progress gives 0. Otherwise the progress value is turned into text and
     * parsed, so text such as 45 gives 45, and text that is not an integer gives -1.
     */
    private int parseProgress(UpdateStatus updateStatus) {
        int progress = 0;
        if (updateStatus == null || updateStatus.progress == null) {
            return progress;
        }
        try {
            return Integer.valueOf(updateStatus.progress.progress + "");
        } catch (Exception e) {
            return -1;
        }
    }

    private void initUpdateState() {
        // The screen needs this extra and closes without it.
        updateStatus = (UpdateStatus) getIntent().getSerializableExtra(UPDATE_STATUS_EXTRA);
        if (updateStatus == null) {
            finish();
            return;
        }
        forceUpdate = "1".equals(updateStatus.isforce);
        this.showOldUi = isOldUpdateUi();
        if (this.updateStatus != null && UpgradeStatus.UPGRADING == this.updateStatus.upgradeStatus) {
            // Uses the old updating view when the cached flag asks for it, or when progress is 0
            // on a model listed in isSilenceSupported. Otherwise it shows the installing view.
            if (this.showOldUi || (parseProgress(this.updateStatus) == 0 && isSilenceSupported())) {
                this.updateViewController.showOldVersionUpdating();
            } else {
                this.updateViewController.showUpgrading();
            }
        }else if(this.updateStatus != null && UpgradeStatus.DOWNLOADING == this.updateStatus.upgradeStatus){
            if (this.showOldUi || (parseProgress(this.updateStatus) == 0 && isSilenceSupported())) {
                this.updateViewController.showOldVersionUpdating();
            } else {
                this.updateViewController.showDownloading(parseProgress(this.updateStatus));
            }
        }else {
            // Neither upgrading nor downloading: a forced update starts at once, skipping the
            // battery and charge checks, and anything else starts the version check.
            if(forceUpdate){
                startUpdating();
            }else {
                this.robotInfo.loadVersion();
            }
        }
    }

    private boolean isSilenceSupported() {
        // A fixed list of appLogicId values; the "DN_2G" check appears twice.
        return "DN_3".equals(appLogicId) || "DN_5".equals(appLogicId) || "D_OZMO_900".equals(appLogicId) || "D_900".equals(appLogicId)
                || "DE_5G".equals(appLogicId) || "DN_2".equals(appLogicId) || "DN_2G".equals(appLogicId) || "DN_2G".equals(appLogicId)
                || "DR_930".equals(appLogicId) || "DR_930G".equals(appLogicId);
    }

    private void handleRobotEvent(String event) {
        // Posted events can arrive after the screen starts closing; they are dropped then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (event.equals(RobotInfoCallback.GET_NEWEST_FW_VERSION)) {
            // No new version, or a new version equal to the current one, counts as up to date.
            // Otherwise the version info is kept, and onClick later reads its force flag for
            // analytics.
            if (this.robotInfo.getNewVersionInfo() == null) {
                this.updateViewController.showUpToDate(this.robotInfo.getVersion());
            } else if (this.robotInfo.getVersion().equals(this.robotInfo.getNewVersionInfo().version)) {
                this.updateViewController.showUpToDate(this.robotInfo.getNewVersionInfo().version);
            } else {
                this.newVersionInfo = this.robotInfo.getNewVersionInfo();
                this.updateViewController.showHasNewVersion(this.newVersionInfo, this.robotInfo.getVersion());
            }

        } else if (event.equals(RobotInfoCallback.GET_VERSION)) {
            if (!TextUtils.isEmpty(this.robotInfo.getVersion())) {
                this.robotInfo.fetchNewVersion(this, this.robotInfo.getVersion(), robot.getInfo().deviceClass, robotSn, robot.getDeviceInfo().device.name);
            } else {
                showUpdateFailure();
            }
        } else if (event.equals(RobotInfoCallback.GET_BATTERY)) {
            if (!this.updateStarted) {
                return;
            }
            // With enough battery the charging state is checked next
            if (this.robotInfo.getBatteryLevel() >= 20) {
                this.robotInfo.loadChargeState();
            } else {
                checkSilenceOrPrompt();
            }
        } else if (event.equals(RobotInfoCallback.GET_CHARGE_STATE)) {
            if (!this.updateStarted) {
                return;
            }
            // A missing charge state or any value other than 1 counts as not charging.
            if (this.robotInfo.getChargeState() != null && this.robotInfo.getChargeState().getIsCharging().intValue() == 1) {
                startUpdating();
            } else {
                checkSilenceOrPrompt();
            }

        } else if (event.equals(RobotInfoCallback.UPDATE_PROGRESS)) {
            // 1 to 99 shows download progress, exactly 100 switches to the installing view, and 0
            // or values outside that range change nothing.
            if (this.robotInfo.getOta().getProgress().intValue() > 0 && this.robotInfo.getOta().getProgress().intValue() < 100) {
                this.updateViewController.showDownloading(this.robotInfo.getOta().getProgress().intValue());
            } else if (this.robotInfo.getOta().getProgress().intValue() == 100) {
                this.updateViewController.showUpgrading();
            }
        } else if (event.equals(RobotInfoCallback.UPDATE_RESULT)) {
            handleUpdateResult(this.robotInfo.getOta().getResult());
        } else if (event.equals(RobotInfoCallback.START_UPDATE)) {
            int state = this.robotInfo.getState();
            // Presenter state 2 after START_UPDATE is turned into error code 1000, so it reaches
            // the state-based branches of handleUpdateError.
            if (state == 2) {
                handleUpdateError(1000);
            }
        }
    }

    private void openSilenceUpdate() {
        Intent intent = new Intent(this, FirmwareSilenceUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("robotClass", robot.getInfo().deviceClass);
        intent.putExtra("robotModel", robotSn);
        startActivity(intent);
    }

    /**
     * Used as the decline action of the update confirmation dialog.
     */
    private static void doNothing() {

    }

    /**
     * Same as back in view state 4: a forced update goes to the main screen, anything else resets
     * to state 0 and checks the version again.
     */
    private void retryUpdate() {
        if (this.forceUpdate) {
            Router.INSTANCE.build(this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
        } else {
            this.updateViewController.state = 0;
            this.updateViewController.showChecking();
            if (TextUtils.isEmpty(this.robotInfo.getVersion())) {
                this.robotInfo.loadVersion();
            } else {
                this.robotInfo.fetchNewVersion(this, this.robotInfo.getVersion(), robot.getInfo().deviceClass, robotSn, robot.getDeviceInfo().device.name);
            }
        }
    }

    private void checkSilenceOrPrompt() {
        dismissLoadingDialog();
        // When auto update is supported but switched off, the user is offered the silence screen.
        // Otherwise the unmet-condition notice is shown with code 3.
        if (!this.autoSwitchOn && this.supportAutoUpdate) {
            final FirmwareVersionActivity activityContext = this;
            UpdateNoticeHelper.showUpdateConfirmDialog(this, this, () -> activityContext.openSilenceUpdate(), () -> doNothing());
        } else {
            showDialogWithCode(MultiLangBuilder.getInstance().getText("common_known"), MultiLangBuilder.getInstance().getText("ota_condition"), 3, null);
        }
    }

    /**
     * Codes 10 and 11 are handled like unmet update conditions. In view state 2 any other code
     * offers a retry, so 1000 from START_UPDATE shows the retry dialog there. In other states it
     * shows the download error view.
     */
    private void handleUpdateError(int errorCode) {
        Logger.e(TAG, "errorCode=" + errorCode);
        if (errorCode == 10 || errorCode == 11) {
            checkSilenceOrPrompt();
        } else if (this.updateViewController.state == 2) {
            final FirmwareVersionActivity activityContext = this;
            showConfirmDialog(MultiLangBuilder.getInstance().getText("ota_fail_retry"), MultiLangBuilder.getInstance().getText("common_known"), () -> activityContext.retryUpdate());
        } else {
            this.updateViewController.showDownloadError();
        }
    }

    private void handleUpdateResult(int resultCode) {
        Logger.e(TAG, "onUpdateResult resultcode=" + resultCode);
        // Result 0 is success. The finished view and the saved version in OtaSp both need the new
        // version info, so both are skipped without it.
        if (resultCode == 0) {
            this.updateStatus = new UpdateStatus();
            this.updateStatus.upgradeStatus = UpgradeStatus.SUCCESS;
            if (this.robotInfo.getNewVersionInfo() != null) {
                this.updateViewController.finishUpdate(this.robotInfo.getNewVersionInfo().version);
                OtaSp.setRobotVersion(this, robotSn, "key_robot_version", this.robotInfo.getNewVersionInfo().version);
            }
        } else {
            handleUpdateError(resultCode);
        }
    }

    private void startUpdating() {
        // Cleared first so that a late battery or charge result cannot start the upgrade again.
        this.updateStarted = false;
        dismissLoadingDialog();
        if (this.showOldUi) {
            this.updateViewController.showOldVersionUpdating();
        } else {
            this.updateViewController.showDownloading(0);
        }
        // View flags are reset before the upgrade request is sent.
        this.updateViewController.resetFlags();
        this.robotInfo.startUpgrade();
    }

    @Override
    protected boolean useDefaultConfig() {
        return false;
    }

    @Override
    public void onSuccess(String s) {

        // The result is posted to the main looper, so handleRobotEvent updates views on the UI
        // thread whatever thread called onSuccess.
        Handler handler = new Handler(getMainLooper());
        FirmwareVersionActivity act = FirmwareVersionActivity.this;
        handler.post(() -> act.handleRobotEvent(s));
    }

    public RobotInfoPresenter getRobotInfo() {
        return this.robotInfo;
    }

    @Override
    public void onError(String s, int err, String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A failed newest-version query is shown as up to date with the current version. Failures
        // of other commands, such as update progress, are ignored.
        if (s.equals(RobotInfoCallback.GET_NEWEST_FW_VERSION)) {
            this.updateViewController.showUpToDate(this.robotInfo.getVersion());
        } else if (s.equals(RobotInfoCallback.GET_VERSION)) {
            showUpdateFailure();
        } else if (s.equals(RobotInfoCallback.GET_BATTERY)) {
            showUpdateFailure();
        } else if (s.equals(RobotInfoCallback.GET_CHARGE_STATE)) {
            showUpdateFailure();

        }
    }

    @Override
    public void onReady() {

    }

    /**
     * A missing cache entry gives false. A value that is not a Boolean fails the cast, is reported
     * and also gives false.
     */
    public boolean isOldUpdateUi() {
        Object value = robot.getDataCache().get("show_old_update_ui");
        if (value == null) {
            return false;
        } else {
            try {
                return (boolean) value;
            } catch (Exception e) {
                ErrorLogger.report(e);
                return false;
            }
        }
    }

    protected void showUpdateFailure() {
        // A forced update cannot be dismissed back into this screen: confirming the load-failed
        // dialog goes to the main screen.
        if (this.forceUpdate) {
            showLoadFailedDialog(new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Router.INSTANCE.build(FirmwareVersionActivity.this, "app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                }
            });
        } else {
            showTimeoutDialog();
        }
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Starts the update chain at once when the guide was already shown, auto switch is on,
            // or auto update is unsupported. Later steps run from the GET_BATTERY and
            // GET_CHARGE_STATE events.
            if (GuideSp.isGuideShown(this, robotSn, "key_sp_silence_update") || this.autoSwitchOn || !this.supportAutoUpdate) {

                showLoadingDialog();
                this.updateStarted = true;
                this.robotInfo.loadBattery();
                if (this.newVersionInfo != null) {
                    if (this.newVersionInfo.force) {
                        Analytics.getInstance().track("ROBOT_DEVICE_VERSION_FORCED_UPDATE");
                    } else {
                        Analytics.getInstance().track("ROBOT_DEVICE_VERSION_UPDATE");
                    }
                }
                return;
            }
            // The silence update guide is offered only once per robot
            this.notice = UpdateNoticeHelper.showSilentUpdateNotice(this, null, new UpdateNoticeHelper.NoticeCallback() {
                @Override
                public void onConfirm() {
                    FirmwareVersionActivity.this.notice.dismiss();
                    Intent intent = new Intent(FirmwareVersionActivity.this, FirmwareSilenceUpdateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("robotClass", robot.getInfo().deviceClass);
                    intent.putExtra("robotModel", FirmwareVersionActivity.this.robotSn);
                    FirmwareVersionActivity.this.startActivity(intent);
                    FirmwareVersionActivity.this.finish();
                }

                @Override
                public void onSkip() {
                    FirmwareVersionActivity.this.notice.dismiss();
                }
            });
            // The flag is written when the guide is shown, not when it is answered, so the next
            // press goes straight to the update.
            GuideSp.setGuideFlag(this, robotSn, "key_sp_silence_update", true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this activity is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.deebot_activity_firmware_versions);
        RobotManager robotManager = this.robot;
        if (robotManager == null) {
            finish();
            return;
        }
        this.robotInfo = (RobotInfoPresenter) robotManager.getModuleManager().getModule("robot_info");
        this.robotInfo.setReadyListener(this);
        this.otaConfig = this.robotInfo.getRobotInfo();
        OTA ota = (OTA) this.robot.getDataCache().get("CALCED_ota");
        // autoSwitch and supportAuto each count as on only when equal to 1; missing values leave
        // them false.
        if (ota != null) {
            if (ota.getAutoSwitch() != null) {
                this.autoSwitchOn = ota.getAutoSwitch().intValue() == 1;
            }
            if (ota.getSupportAuto() != null) {
                this.supportAutoUpdate = ota.getSupportAuto().intValue() == 1;
            }
        }
        // The view is created before initUpdateState, which draws into it. It is told whether
        // silent auto update is both supported and on.
        this.updateViewController = new FirmwareVersionView(this, this.supportAutoUpdate && this.autoSwitchOn);
        initUpdateState();
        Analytics.getInstance().track("ROBOT_DEVICE_VERSION");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FirmwareSilenceUpdateActivity registers on the same presenter, so resuming here claims
        // the callbacks again.
        this.robotInfo.setReadyListener(this);
    }

    public void title_left(View v) {
        onBackAction();
    }
}
