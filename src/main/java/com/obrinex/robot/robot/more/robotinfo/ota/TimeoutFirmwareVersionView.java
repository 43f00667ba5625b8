/*
 * Adds time limits to the base firmware view. One-shot Timers post messages to a Handler, which
 * shows the download error screen if a download runs ten minutes or an install three minutes
 * before the limit is cancelled. showDownloading arms the download limit, showUpgrading swaps it
 * for the install limit, and showDownloadError and showUpToDate cancel them. Each limit is armed
 * at most once per view instance.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.log_system.EcoLogger;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutFirmwareVersionView extends FirmwareVersionView {
    private static final String LOG_TAG_OTA = "ota_view";
    private static final int MSG_DOWNLOAD_TIMEOUT = 1000;
    private static final int MSG_UPGRADE_TIMEOUT = 1001;
    /**
     * 10 × 60 × 1000 = 600,000 ms, or ten minutes; the install limit below is 180,000 ms, or three
     * minutes.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 10 * 60 * 1000;
    private static final int UPGRADE_TIMEOUT_MS = 3 * 60 * 1000;

    /**
     * A cancelled timer cannot be scheduled again, so each is created when it is first scheduled;
     * one that exists has been scheduled, and neither is ever set back to null.
     */
    private Timer downloadTimeoutTimer;
    private Timer upgradeTimeoutTimer;
    private boolean silentMode = false;

    /**
     * Built with the no-argument constructor, so timeout messages are handled on the thread that
     * created the view; both timeouts end on the same download error screen.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_TIMEOUT:
                    EcoLogger.Logger.f(LOG_TAG_OTA, "downloading timeout");
                    showDownloadError();
                    break;
                case MSG_UPGRADE_TIMEOUT:
                    EcoLogger.Logger.f(LOG_TAG_OTA, "upgrading timeout");
                    showDownloadError();
                    break;
                default:
                    break;
            }
        }
    };

    // Unlike the base class, the value is not clamped to 0..100.
    private void updateProgress(int progress) {
        if (processPercentView != null) {
            processPercentView.setText(progress + "%");
        }

        // Progress bar
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Runs once on the Timer thread and only posts a message, leaving view work to the handler.
     */
    private class DownloadTimeoutTask extends TimerTask {
        @Override
        public void run() {
            timeoutHandler.sendEmptyMessage(MSG_DOWNLOAD_TIMEOUT);
        }
    }

    private class UpgradeTimeoutTask extends TimerTask {
        @Override
        public void run() {
            timeoutHandler.sendEmptyMessage(MSG_UPGRADE_TIMEOUT);
        }
    }

    public TimeoutFirmwareVersionView(FirmwareVersionActivity activity, boolean silentMode) {
        super(activity);
        this.silentMode = silentMode;
    }

    @Override
    public void showUpgrading() {
        super.showUpgrading();
        // The download limit is cancelled even when the base call returns early, and the install
        // limit is armed only once, with no repeat.
        cancelTimer(downloadTimeoutTimer);
        if (upgradeTimeoutTimer == null) {
            upgradeTimeoutTimer = new Timer();
            upgradeTimeoutTimer.schedule(new UpgradeTimeoutTask(), UPGRADE_TIMEOUT_MS);
        }
    }

    @Override
    public void showUpToDate(String version) {
        super.showUpToDate(version);
        // Reaching the up-to-date screen cancels only the install limit.
        cancelTimer(upgradeTimeoutTimer);
    }

    @Override
    public void showDownloadError() {
        super.showDownloadError();
        // Both limits are cancelled even when the base call returned early because the state was
        // already UPDATED or DOWNLOAD_FAILED.
        cancelTimer(upgradeTimeoutTimer);
        cancelTimer(downloadTimeoutTimer);
    }

    @Override
    public void showDownloading(int progress) {
        super.showDownloading(progress);
        // Armed only on the first call, so the ten minutes count from the first progress report
        // and later reports do not extend them.
        if (downloadTimeoutTimer == null) {
            downloadTimeoutTimer = new Timer();
            downloadTimeoutTimer.schedule(new DownloadTimeoutTask(), DOWNLOAD_TIMEOUT_MS);
        }
    }

    @Override
    public void showHasNewVersion(NewVersionInfo info, String currentVersion) {
        super.showHasNewVersion(info, currentVersion);
    }
}
