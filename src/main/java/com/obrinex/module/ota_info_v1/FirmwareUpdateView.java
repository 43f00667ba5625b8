/*
 * Drives the firmware version screen of FirmwareVersionActivity. It binds the activity's views
 * once. Each show method then switches visibility, texts and the Lottie animation for one phase:
 * checking, new version, downloading, installing, error or up to date. The int state field decides
 * which transitions are accepted, so late calls cannot pull the screen back from an error or
 * latest result. While installing, progress is simulated: Timer threads post messages to a
 * Handler, which steps the percentage quickly to 90 and slowly to 99, and finishDownload then runs
 * it to 100 before showing the latest version.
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
import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.robot.multilang.MultiLangBuilder;
import logging.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class FirmwareUpdateView {


    private static final String logTag = "c";

    protected FirmwareVersionActivity activity;
    protected TilteBarView titleBar;

    protected LinearLayout loginLayout;
    protected LinearLayout newVersionContent;
    protected TextView updateTips;
    protected TextView versionNumber;
    protected TextView versionContent;
    protected TextView updateButton;
    protected ShadowLayout nextButton;
    protected TextView silenceTips;
    protected TextView extraText;


    protected TextView checkingText;
    protected TextView newVersionDesc;

    protected TextView statusText;

    protected LottieAnimationView animationView;
    protected ImageView imageView;
    protected LinearLayout progressLayout;
    protected ProgressBar progressBar;
    protected TextView percentText;

    /**
     * Current phase, one of the five state constants below. showDownloadError, showUpgrading and
     * showHasNewVersion read it to ignore calls that would undo a later phase.
     */
    protected int state = 0;
    protected static final int stateIdle = 0;
    protected static final int stateDownloading = 1;
    protected static final int stateUpgrading = 2;
    protected static final int stateLatest = 3;
    protected static final int stateError = 4;

    protected boolean silent = false;
    private int currentAnimation = -1;


    /**
     * Message code that every RefreshTimerTask tick sends to the handler.
     */
    private static final int progressMessage = 999;
    /**
     * Tick periods: 333 ms while installing climbs to 90% (about 30 s for 90 steps), then one step
     * per 5 s from 90 to 99.
     */
    private static final int progressIntervalMs = 333;
    private static final int pollIntervalMs = 5000;
    /**
     * Each Timer is cancelled and replaced, never reused, because a cancelled java.util.Timer
     * rejects further schedule calls.
     */
    private Timer pollTimer, progressTimer;
    private Timer finishTimer;
    private int progress;
    /**
     * pollStarted and progressStarted keep a second timer of the same kind from starting.
     * finishing is set by finishDownload, so the 90 and 99 thresholds stop cancelling timers while
     * the bar runs to 100.
     */
    private boolean pollStarted = false;
    private boolean progressStarted = false;
    private boolean finishing = false;


    public FirmwareUpdateView(FirmwareVersionActivity context) {
        activity = context;
        bindViews();
    }

    public FirmwareUpdateView(FirmwareVersionActivity context, boolean isSilent) {
        this(context);
        silent = isSilent;
    }

    /**
     * Bound to the thread that constructs this view. Timer tasks run on timer threads and only
     * post messages here, so progress and views change on this handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case progressMessage:
                    // Every tick from any of the three timers adds one percent.
                    ++progress;
                    setDownloadProgress(progress);
                    // Traced: at 90 the fast progressTimer stops and the 5 s pollTimer starts
                    // once, and its first tick fires at once, giving 91. At 99 the pollTimer
                    // stops, so progress waits there. After finishDownload, finishing skips both
                    // checks, and finishTimer is cancelled on reaching 100.
                    if (progress >= 100) {
                        cancelTimer(finishTimer);
                    } else if (progress >= 99 && !finishing) {
                        cancelTimer(pollTimer);
                    } else if (progress >= 90 && !finishing) {
                        cancelTimer(progressTimer);
                        if (!pollStarted) {
                            pollTimer = new Timer();
                            pollTimer.schedule(new RefreshTimerTask(), 0, pollIntervalMs);
                            pollStarted = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Clears the one-shot timer guards so a later install run can start progressTimer and
     * pollTimer again. The state field is left as is.
     */
    public void resetState() {
        pollStarted = false;
        progressStarted = false;
        finishing = false;
    }

    /**
     * Clamps to 0..100 before display, so 105 shows as 100% and -3 as 0%. The null checks cover
     * views that findViewById did not find.
     */
    private void setDownloadProgress(int progress) {
        Logger.debug(logTag, "=== FeiYan OTA downloading " + progress);
        if (progress >= 100) {
            progress = 100;
        }
        if (progress <= 0) {
            progress = 0;
        }
        if (percentText != null) {
            percentText.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void stopAnimation() {
        animationView.playAnimation();
    }

    private void showLatestDelayed(final String version) {
        showLatestVersion(version);
    }

    /**
     * Cancels, then purges. A null timer that was never started is ignored, so callers can cancel
     * any timer without tracking which ones exist.
     */
    protected void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Looks up the views from the activity's layout, sets the fixed localized texts and routes
     * next-button clicks to the activity. The show methods dereference these fields, so this must
     * run first, as the constructor does.
     */
    protected void bindViews() {
        titleBar = activity.findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));

        checkingText = activity.findViewById(R.id.fw_update_checking);
        newVersionDesc = activity.findViewById(R.id.ota_new_version_desc);
        animationView = activity.findViewById(R.id.update_lottie_animation);
        imageView = activity.findViewById(R.id.update_img);

        checkingText.setText(MultiLangBuilder.getInstance().getText("ota_checking"));
        newVersionDesc.setText(MultiLangBuilder.getInstance().getText("ota_new_version_desc"));

        loginLayout = activity.findViewById(R.id.ll_loging);
        updateTips = activity.findViewById(R.id.update_tips);
        statusText = activity.findViewById(R.id.update_status);
        updateButton = activity.findViewById(R.id.update_btn);

        progressBar = activity.findViewById(R.id.progress);
        progressBar.setMax(100);
        progressLayout = activity.findViewById(R.id.progress_layout);
        percentText = activity.findViewById(R.id.process_percent);


        updateButton.setText(MultiLangBuilder.getInstance().getText("common_update_now"));
        newVersionContent = activity.findViewById(R.id.has_newversion_content);
        versionNumber = activity.findViewById(R.id.version_number);
        versionContent = activity.findViewById(R.id.version_content);

        nextButton = activity.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this.activity);

        silenceTips = activity.findViewById(R.id.tv_silence_tips);
    }

    /**
     * Skips reloading when the same composition is already visible. Otherwise it cancels the
     * running one, then sets and loops the new one, and stopAnimation runs 500 ms later.
     */
    protected void playAnimation(int newRes, boolean repeat) {
        if (currentAnimation == newRes && animationView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (animationView.isAnimating()) {
            animationView.destroyDrawingCache();
            animationView.cancelAnimation();
        }
        animationView.setVisibility(View.VISIBLE);

        animationView.setAnimation(newRes);
        currentAnimation = newRes;
        animationView.loop(repeat);
        animationView.postDelayed(() -> stopAnimation(), 500);

    }

    /**
     * Up-to-date screen with the normal title. It puts state back to idle, so showHasNewVersion is
     * accepted again afterward.
     */
    public void showUpdated(String version) {
        state = stateIdle;
        Logger.info(logTag, "show AlreadyNewVersion  view");

        loginLayout.setVisibility(View.GONE);
        newVersionContent.setVisibility(View.GONE);
        titleBar.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));
        updateTips.setVisibility(View.VISIBLE);
        playAnimation(R.raw.update_finished, false);
        nextButton.setVisibility(View.GONE);
        silenceTips.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTips.setText(MultiLangBuilder.getInstance().getText("ota_updated") + version);
        cancelTimer(progressTimer);
    }

    /**
     * Final screen after an install. stateLatest makes showDownloadError and showUpgrading return
     * early from then on.
     */
    public void showLatestVersion(String version) {
        state = stateLatest;
        Logger.info(logTag, "show AlreadyNewVersion  view");
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);

        statusText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10207"));
        loginLayout.setVisibility(View.GONE);
        newVersionContent.setVisibility(View.GONE);
        updateTips.setVisibility(View.VISIBLE);
        playAnimation(R.raw.update_finished, false);

        nextButton.setVisibility(View.GONE);
        silenceTips.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTips.setText(MultiLangBuilder.getInstance().getText("robotlanid_10217") + version);
        cancelTimer(progressTimer);
    }


    /**
     * Ignored once latest or already errored. It shows the failure image, relabels the update
     * button as retry and stops the install progress timer.
     */
    public void showDownloadError() {
        Logger.info(logTag, "show downloading Error view");
        if (state == stateLatest || state == stateError) {
            return;
        }
        state = stateError;
        statusText.setVisibility(View.GONE);
        updateButton.setText(MultiLangBuilder.getInstance().getText("common_retry"));
        imageView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.GONE);

        imageView.setImageResource(R.drawable.public_ota_download_failure_v1);
        updateTips.setText(MultiLangBuilder.getInstance().getText("ota_download_failed"));
        progressLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this.activity);

        cancelTimer(progressTimer);
    }

    /**
     * Re-entry is blocked while upgrading, so repeated calls do not reset progress to 0.
     * progressTimer starts only on the first call since resetState.
     */
    public void showUpgrading() {
        Logger.info(logTag, "show upgrading view");
        if (state == stateLatest || state == stateError || state == stateUpgrading) {
            return;
        }
        state = stateUpgrading;
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);

        imageView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        playAnimation(R.raw.firmware_updating, true);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(MultiLangBuilder.getInstance().getText("ota_installing"));

        newVersionContent.setVisibility(View.GONE);

        updateTips.setText(MultiLangBuilder.getInstance().getText("ota_updating"));
        progress = 0;
        progressLayout.setVisibility(View.VISIBLE);
        setDownloadProgress(progress);

        if (!progressStarted) {
            progressStarted = true;
            progressTimer = new Timer();
            progressTimer.schedule(new RefreshTimerTask(), 0, progressIntervalMs);
        }
    }

    /**
     * Shows the real download percentage passed in and cancels all three simulation timers. State
     * is set here without any check.
     */
    public void showDownloading(int progress) {
        Logger.info(logTag, "show downloading view");
        state = stateDownloading;
        titleBar.setTitle("");
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setBottomLineVisible(false);

        statusText.setVisibility(View.VISIBLE);
        statusText.setText(MultiLangBuilder.getInstance().getText("ota_downloading"));

        loginLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        playAnimation(R.raw.ota_downloading, true);

        updateTips.setVisibility(View.VISIBLE);
        updateTips.setText(MultiLangBuilder.getInstance().getText("ota_notice"));
        newVersionContent.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        nextButton.setVisibility(View.GONE);
        silenceTips.setVisibility(View.GONE);

        setDownloadProgress(progress);

        cancelTimer(finishTimer);
        cancelTimer(progressTimer);
        cancelTimer(pollTimer);


    }

    /**
     * Shows the loading layout only and leaves state unchanged.
     */
    public void showCheckingView() {
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setBottomLineVisible(true);
        titleBar.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));
        loginLayout.setVisibility(View.VISIBLE);
        updateTips.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        silenceTips.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    public void showHasNewVersion(NewVersionInfo newInfo, String currentVersion) {
        // Accepted only while idle. After a download, install, error or latest screen this call
        // does nothing.
        if (state != stateIdle) {
            return;
        }
        state = stateIdle;
        Logger.info(logTag, "show HasNewVersion  view");
        if (newInfo != null) {

            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.setBottomLineVisible(true);
            titleBar.setTitle(MultiLangBuilder.getInstance().getText("firmware_version"));

            loginLayout.setVisibility(View.GONE);

            newVersionContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.public_ota_default_v1);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(this.activity);
            statusText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            updateButton.setText(MultiLangBuilder.getInstance().getText("common_update_now"));

            StringBuilder sb = new StringBuilder();
            sb.append(MultiLangBuilder.getInstance().getText("ota_current_versoin"))
                    .append(currentVersion)
                    .append("\n")
                    .append(MultiLangBuilder.getInstance().getText("ota_newest_version"))
                    .append(newInfo.version);
            versionNumber.setText(sb.toString());
            String changeLog = newInfo.changeLog;
            if (changeLog != null) {
                // Turns literal backslash-n pairs in the change log into real line breaks. A null
                // change log leaves the previous text in place.
                changeLog = changeLog.replace("\\n", "\n");
                versionContent.setText(changeLog);
            }
        }

        // The silent tips appear even when newInfo is null.
        if (silent) {
            silenceTips.setText(MultiLangBuilder.getInstance().getText("robotlanid_10259"));
            silenceTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets state to downloading, so a later showHasNewVersion is ignored. The next button's
     * listener is removed as well as hidden.
     */
    public void showOldVersionUpdating() {
        state = stateDownloading;
        nextButton.setOnClickListener(null);
        imageView.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        silenceTips.setVisibility(View.GONE);
        playAnimation(R.raw.firmware_updating, true);
        newVersionContent.setVisibility(View.GONE);
        updateTips.setText(MultiLangBuilder.getInstance().getText("ota_old_updating"));
    }

    /**
     * Stops the simulated timers, fills the bar with finishTimer and shows the latest screen after
     * 1.6 s.
     */
    public void finishDownload(final String version) {
        finishing = true;

        cancelTimer(progressTimer);
        cancelTimer(pollTimer);

        // Example: progress 95 gives delta 5 and a 300 ms interval. Ticks at 0, 300, 600, 900 and
        // 1200 ms reach 100, before the 1600 ms delayed showLatestVersion. A delta of 0 shows the
        // latest screen at once.
        int delta = 100 - progress;
        if (delta == 0) {
            showLatestVersion(version);
        } else {
            // run the remaining progress up to 100% within about 1.5 seconds
            int intervalMs = 1500 / delta;
            // intervalMs is positive only for a delta of 1 to 1500. Otherwise neither the timer
            // nor the delayed screen is scheduled.
            if (intervalMs > 0) {
                finishTimer = new Timer();
                finishTimer.schedule(new RefreshTimerTask(), 0, intervalMs);
                handler.postDelayed(() -> showLatestDelayed(version), 1600);
            }
        }
    }

    /**
     * Shared tick for all three timers; it only posts progressMessage to the handler.
     */
    private class RefreshTimerTask extends TimerTask {

        @Override public void run() {
            handler.sendEmptyMessage(progressMessage);
        }
    }
}
