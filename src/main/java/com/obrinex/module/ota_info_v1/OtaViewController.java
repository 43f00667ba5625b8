/*
 * Drives the firmware-update screen of a FirmwareVersionActivity, switching its views between
 * checking, new-version, downloading, upgrading, failure and up-to-date layouts and recording the
 * current one in state. Download percentages come from the caller, while upgrade progress is
 * simulated: Timer tasks post MSG_TICK to a Handler that raises progress by 1% on the controller's
 * thread, quickly up to 90, then slowly up to 99, and then waits. finishProgress stops those
 * timers and runs the bar to 100 within about 1.5 seconds before showing the latest version. Call
 * resetTimerFlags before a new upgrade run, since the start flags are cleared nowhere else.
 */
package com.obrinex.module.ota_info_v1;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.shadowView.ShadowLayout;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Timer;
import java.util.TimerTask;

public class OtaViewController {
    private static final String TAG = "e";
    /**
     * The state values gate the show methods: showNewVersion acts only in STATE_NEW_VERSION,
     * showUpgrading ignores LATEST, DOWNLOAD_FAILED and UPGRADING, and showDownloadError ignores
     * LATEST and DOWNLOAD_FAILED.
     */
    protected static final int STATE_NEW_VERSION = 0;
    protected static final int STATE_DOWNLOADING = 1;
    protected static final int STATE_UPGRADING = 2;
    protected static final int STATE_LATEST = 3;
    protected static final int STATE_DOWNLOAD_FAILED = 4;
    protected TextView tvChecking, tvNewVersionDesc, tvStatus, tvTips, tvPercent;
    protected TextView tvVersionNumber, tvVersionContent;

    protected LinearLayout layoutLoading, layoutNewVersion, layoutProgress;

    protected ImageView imgUpdate;
    protected TextView btnUpdate;
    protected TextView tvPlaceholder;
    protected LottieAnimationView lottieView;
    protected ProgressBar progressBar;
    protected FirmwareVersionActivity activity;
    protected ShadowLayout btnNext;
    protected TextView tvSilenceTips;
    protected TilteBarView titleBar;
    /**
     * Resource id of the Lottie animation last loaded; -1 matches no resource, so the first
     * playAnimation call always loads.
     */
    private int currentAnimRes = -1;

    protected int state = STATE_NEW_VERSION;
    /**
     * Read only by showNewVersion, which then shows the silent-update tip.
     */
    protected boolean silentMode = false;
    /**
     * At 333 ms per 1% tick the fast phase covers 0 to 90 in about 30 seconds; the slow phase then
     * adds 1% every 5 seconds.
     */
    private static final int UPGRADE_TICK_MS = 333;
    private static final int SLOW_TICK_MS = 5000;
    /**
     * Message code posted by ProgressTickTask; the handler ignores any other code.
     */
    private static final int MSG_TICK = 999;
    /**
     * Simulated upgrade percent, advanced only by the handler and reset to 0 by showUpgrading;
     * finishProgress reads it to size the final run to 100.
     */
    private int progress;

    private Timer upgradeTimer, slowTimer, finishTimer;
    /**
     * These flags stop a second Timer from being created for the same phase; only resetTimerFlags
     * clears them, together with finishing.
     */
    private boolean slowTimerStarted = false;
    private boolean upgradeTimerStarted = false;
    /**
     * Set by finishProgress so the handler's 90 and 99 branches stop acting and ticks run straight
     * to 100.
     */
    private boolean finishing = false;

    /**
     * The parameter shadows the progress field, so the clamping below changes only what is
     * displayed: 105 shows as 100% and the field is left untouched.
     */
    private void setDownloadProgress(int progress) {
        EcoLogger.debug(TAG, "=== FeiYan OTA downloading " + progress);
        if (progress >= 100) {
            progress = 100;
        }
        if (progress <= 0) {
            progress = 0;
        }
        if (tvPercent != null) tvPercent.setText(progress + "%");
        if (progressBar != null) progressBar.setProgress(progress);
    }

    private void resetAnimation() {
        // Called 500 ms after playAnimation loads a resource, from the runnable it posts.
        lottieView.playAnimation();
    }

    public OtaViewController(FirmwareVersionActivity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the controller, so Timer
     * threads reach the views only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                // each tick advances the simulated progress by 1%
                setDownloadProgress(++progress);
                // Branch order matters: reaching 100 ends the finish timer; at 99 the slow timer
                // stops and the bar waits for finishProgress; from 90 the fast timer is replaced
                // by a 5-second one, started once, whose first tick fires at once, so 90 is
                // followed right away by 91.
                if (progress >= 100) {
                    // finished
                    cancelTimer(finishTimer);
                } else if (progress >= 99 && !finishing) {
                    // stop the counter increasing, will call latest after done
                    cancelTimer(slowTimer);
                } else if (progress >= 90 && !finishing) {
                    // stop the upgrading timer
                    cancelTimer(upgradeTimer);
                    // update slowly
                    if (!slowTimerStarted) {
                        slowTimer = new Timer();
                        slowTimer.schedule(new ProgressTickTask(), 0, SLOW_TICK_MS);
                        slowTimerStarted = true;
                    }
                }
            }
        }
    };
    /**
     * Runs on a Timer thread and only posts a tick, leaving every state change to the handler.
     */
    private class ProgressTickTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * Target of the delayed post in finishProgress; it simply shows the latest-version view.
     */
    private void showLatestVersionLater(final String ver) {
        showLatestVersion(ver);
    }

    /**
     * STATE_LATEST makes later showUpgrading and showDownloadError calls return early; only the
     * fast upgrade timer is cancelled here.
     */
    public void showLatestVersion(String ver) {
        state = STATE_LATEST;
        EcoLogger.info(TAG, "show AlreadyNewVersion  view");
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);
        tvStatus.setText(MultiLangBuilder.getLoader().getString("robotlanid_10207"));
        layoutLoading.setVisibility(View.GONE);
        layoutNewVersion.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        playAnimation(R.raw.update_finished, false);
        btnNext.setVisibility(View.GONE);
        tvSilenceTips.setVisibility(View.GONE);
        imgUpdate.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        tvTips.setText(MultiLangBuilder.getLoader().getString("robotlanid_10217") + ver);
        cancelTimer(upgradeTimer);
    }

    public void showUpgrading() {
        EcoLogger.info(TAG, "show upgrading view");
        // Repeated upgrading reports are ignored once in this state, so progress is not reset to 0
        // by each report.
        if (state == STATE_LATEST || state == STATE_DOWNLOAD_FAILED  || state == STATE_UPGRADING) return;
        state = STATE_UPGRADING;
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);
        imgUpdate.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        playAnimation(R.raw.firmware_updating, true);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(MultiLangBuilder.getLoader().getString("ota_installing"));
        layoutNewVersion.setVisibility(View.GONE);
        tvTips.setText(MultiLangBuilder.getLoader().getString("ota_updating"));
        progress = 0;
        layoutProgress.setVisibility(View.VISIBLE);
        setDownloadProgress(progress);
        // A Timer cannot be reused after cancel, so each phase creates a new one; the flag stays
        // set until resetTimerFlags, so after a cancel the fast ticks do not restart on their own.
        if (!upgradeTimerStarted) {
            upgradeTimerStarted = true;
            upgradeTimer = new Timer();
            upgradeTimer.schedule(new ProgressTickTask(), 0, UPGRADE_TICK_MS);
        }
    }

    /**
     * purge drops cancelled tasks from the timer's queue; null is accepted because each timer
     * field is assigned only when its phase first starts.
     */
    protected void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Call before driving a new upgrade run: showDownloading cancels the timers but keeps these
     * flags, and finishing otherwise stays true.
     */
    public void resetTimerFlags() {
        slowTimerStarted = false;
        upgradeTimerStarted = false;
        finishing = false;
    }

    /**
     * this(activity) runs initViews before silentMode is set, which works because only
     * showNewVersion reads it.
     */
    public OtaViewController(FirmwareVersionActivity activity, boolean silentMode) {
        this(activity);
        this.silentMode = silentMode;
    }

    /**
     * The activity must already hold a content view with all these ids, since each found view is
     * used without a null check; the activity also serves as btnNext's click listener.
     */
    protected void initViews() {
        titleBar = activity.findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("firmware_version"));
        tvChecking = activity.findViewById(R.id.fw_update_checking);
        tvNewVersionDesc = activity.findViewById(R.id.ota_new_version_desc);
        lottieView = activity.findViewById(R.id.update_lottie_animation);
        imgUpdate = activity.findViewById(R.id.update_img);
        tvChecking.setText(MultiLangBuilder.getLoader().getString("ota_checking"));
        tvNewVersionDesc.setText(MultiLangBuilder.getLoader().getString("ota_new_version_desc"));
        layoutLoading = activity.findViewById(R.id.ll_loging);
        tvTips = activity.findViewById(R.id.update_tips);
        tvStatus = activity.findViewById(R.id.update_status);
        btnUpdate = activity.findViewById(R.id.update_btn);
        progressBar = activity.findViewById(R.id.progress);
        progressBar.setMax(100);
        layoutProgress = activity.findViewById(R.id.progress_layout);
        tvPercent = activity.findViewById(R.id.process_percent);
        btnUpdate.setText(MultiLangBuilder.getLoader().getString("common_update_now"));
        layoutNewVersion = activity.findViewById(R.id.has_newversion_content);
        tvVersionNumber = activity.findViewById(R.id.version_number);
        tvVersionContent = activity.findViewById(R.id.version_content);
        btnNext = activity.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(activity);
        tvSilenceTips = activity.findViewById(R.id.tv_silence_tips);
    }

    protected void playAnimation(int res, boolean loop) {
        // Skip reloading when the same animation is already visible; views hidden by
        // showDownloadError or showChecking fail the visibility test, so the same resource is
        // loaded again.
        if (currentAnimRes == res && lottieView.getVisibility() == View.VISIBLE) {
            return;
        }
        currentAnimRes = res;
        if (lottieView.isAnimating()) {
            lottieView.destroyDrawingCache();
            lottieView.cancelAnimation();
        }
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation(res);
        lottieView.loop(loop);
        // Playback starts 500 ms later through resetAnimation rather than immediately.
        lottieView.postDelayed(() -> resetAnimation(), 500);
    }

    public void showUpdatedVersion(String version) {
        // Goes back to STATE_NEW_VERSION, so a later showNewVersion call can still replace this
        // view.
        state = STATE_NEW_VERSION;
        EcoLogger.info(TAG, "show AlreadyNewVersion  view");
        layoutLoading.setVisibility(View.GONE);
        layoutNewVersion.setVisibility(View.GONE);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("firmware_version"));
        tvTips.setVisibility(View.VISIBLE);
        playAnimation(R.raw.update_finished, false);
        btnNext.setVisibility(View.GONE);
        tvSilenceTips.setVisibility(View.GONE);
        imgUpdate.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.GONE);
        tvTips.setText(MultiLangBuilder.getLoader().getString("ota_updated") + version);
        cancelTimer(upgradeTimer);
    }

    public void showDownloadError() {
        EcoLogger.info(TAG, "show downloading Error view");
        // Unlike showUpgrading, it does not return in STATE_UPGRADING, so an error can replace the
        // simulated upgrade view.
        if (state == STATE_LATEST || state == STATE_DOWNLOAD_FAILED) return;
        state = STATE_DOWNLOAD_FAILED;
        tvStatus.setVisibility(View.GONE);
        btnUpdate.setText(MultiLangBuilder.getLoader().getString("common_retry"));
        imgUpdate.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        imgUpdate.setImageResource(R.drawable.public_ota_download_failure_v1);
        tvTips.setText(MultiLangBuilder.getLoader().getString("ota_download_failed"));
        layoutProgress.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(activity);
        cancelTimer(upgradeTimer);
    }

    public void showDownloading(int percent) {
        EcoLogger.info(TAG, "show downloading view");
        // Set with no early return; the caller's percent is shown clamped to 0..100, and all three
        // progress timers are stopped so simulated ticks do not overwrite it.
        state = STATE_DOWNLOADING;
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(MultiLangBuilder.getLoader().getString("ota_downloading"));
        layoutLoading.setVisibility(View.GONE);
        imgUpdate.setVisibility(View.GONE);
        playAnimation(R.raw.ota_downloading, true);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(MultiLangBuilder.getLoader().getString("ota_notice"));
        layoutNewVersion.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);
        tvSilenceTips.setVisibility(View.GONE);
        setDownloadProgress(percent);
        cancelTimer(finishTimer);
        cancelTimer(upgradeTimer);
        cancelTimer(slowTimer);
    }

    public void showNewVersion(NewVersionInfo info, String ver) {
        // Once a download, upgrade, failure or latest view has been shown, new-version details are
        // ignored.
        if (state != STATE_NEW_VERSION) {
            return;
        }
        state = STATE_NEW_VERSION;
        EcoLogger.info(TAG, "show HasNewVersion  view");
        // A null info leaves the current views in place; the silent tip below can still be shown.
        if (null != info) {
            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.setBottomLineVisible(true);
            titleBar.setTitle(MultiLangBuilder.getLoader().getString("firmware_version"));
            layoutLoading.setVisibility(View.GONE);
            layoutNewVersion.setVisibility(View.VISIBLE);
            imgUpdate.setVisibility(View.VISIBLE);
            imgUpdate.setImageResource(R.drawable.public_ota_default_v1);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setOnClickListener(activity);
            tvStatus.setVisibility(View.GONE);
            layoutProgress.setVisibility(View.GONE);
            btnUpdate.setText(MultiLangBuilder.getLoader().getString("common_update_now"));
            String curVersion = MultiLangBuilder.getLoader().getString("ota_current_versoin") + ver + "\n";
            String newVersion = MultiLangBuilder.getLoader().getString("ota_newest_version") +  info.version;
            String desc = curVersion + newVersion;
            tvVersionNumber.setText(desc);
            if (null != info.changeLog) {
                // Turns each literal backslash followed by n into a line break, so a changelog
                // holding that pair between two entries shows them on two lines.
                String content = info.changeLog.replace("\\n", "\n");
                tvVersionContent.setText(content);
            }
        }
        if (silentMode) {
            tvSilenceTips.setText(MultiLangBuilder.getLoader().getString("robotlanid_10259"));
            tvSilenceTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading layout without changing state, so the state guards of the other show
     * methods are unaffected.
     */
    public void showChecking() {
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setBottomLineVisible(true);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("firmware_version"));
        layoutLoading.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        tvSilenceTips.setVisibility(View.GONE);
        lottieView.setVisibility(View.GONE);
        imgUpdate.setVisibility(View.GONE);
    }

    public void showUpgradingOldVersion() {
        // Reuses STATE_DOWNLOADING, so showNewVersion stays blocked during this upgrade; the
        // button loses its click listener and gets it back in showDownloadError.
        state = STATE_DOWNLOADING;
        btnNext.setOnClickListener(null);
        imgUpdate.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        tvSilenceTips.setVisibility(View.GONE);
        playAnimation(R.raw.firmware_updating, true);
        layoutNewVersion.setVisibility(View.GONE);
        tvTips.setText(MultiLangBuilder.getLoader().getString("ota_old_updating"));
    }

    public void finishProgress(String ver) {
        finishing = true;
        cancelTimer(upgradeTimer);
        cancelTimer(slowTimer);
        // Example: finishing from 40% gives gap 60 and tick 1500 / 60 = 25 ms, so 60 ticks reach
        // 100 in about 1.5 s and the latest view appears at 1600 ms.
        int gap = 100 - progress;
        if (gap == 0) {
            showLatestVersion(ver);
            return;
        }
        int endTime = 1500;
        // tick is positive only for a gap from 1 to 1500; otherwise no timer and no latest view
        // are scheduled.
        int tick = endTime / gap;
        if (tick > 0) {
            //go to the final percent fast
            finishTimer = new Timer();
            finishTimer.schedule(new ProgressTickTask(), 0, tick);
            handler.postDelayed(() -> showLatestVersionLater(ver), endTime + 100);
        }
    }
}
