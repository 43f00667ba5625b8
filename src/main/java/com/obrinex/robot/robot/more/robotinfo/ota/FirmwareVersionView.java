/*
 * Drives the firmware update screen: each show method toggles which views are visible, sets text
 * from the language provider and an animation, and records a state that later calls check so that
 * stale events are ignored. The caller supplies download progress, while install progress is
 * simulated. Timers post ticks to a Handler, which advances progressValue quickly to 90, then
 * slowly to 99, and holds there until finishUpdate runs the bar to 100 and shows the finished
 * screen. Flags stop each simulated timer from being started twice until resetFlags clears them.
 * The activity must hold the views looked up in initViews and acts as the next button's click
 * listener.
 */
package com.obrinex.robot.robot.more.robotinfo.ota;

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
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.robotinfo.RobotInfoPresenter;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;

import java.util.Timer;
import java.util.TimerTask;

public class FirmwareVersionView {
    protected static final int STATE_DEFAULT = 0;
    protected static final int STATE_DOWNLOADING = 1;
    protected static final int STATE_UPGRADING = 2;
    protected static final int STATE_UPDATED = 3;
    protected static final int STATE_DOWNLOAD_FAILED = 4;

    private static final String LOG_TAG = "g";
    /**
     * One simulated tick every 333 ms, so the climb from 0 to 90 takes about 30 s (90 × 333 =
     * 29,970 ms).
     */
    private static final int PROGRESS_TIMER_PERIOD_MS = 333;
    /**
     * From 90 the tick slows to one per 5 s; the first slow tick fires at once, so the steps from
     * 91 to 99 take about 40 s.
     */
    private static final int SLOW_TIMER_PERIOD_MS = 5000;

    private static final int MSG_PROGRESS_TICK = 999;

    protected FirmwareVersionActivity activity;
    protected ShadowLayout nextButton;
    protected RobotInfoPresenter deviceInfo;
    protected TilteBarView titleBarView;
    protected LinearLayout newVersionContent;
    protected TextView newVersionDescView;
    protected TextView versionNumberView;
    protected TextView checkingView;
    protected TextView silenceTipsView;
    protected TextView versionContentView;
    protected LottieAnimationView animationView;
    protected TextView statusView;
    protected LinearLayout loginLayout;
    protected LinearLayout progressLayout;
    protected TextView updateTipsView;
    protected ProgressBar progressBar;
    protected TextView processPercentView;
    protected TextView updateButton;
    protected TextView extraTextView;
    protected ImageView updateImage;
    /**
     * State gates the show methods: showHasNewVersion draws only in DEFAULT, showUpgrading returns
     * in UPDATED, DOWNLOAD_FAILED or UPGRADING, and showDownloadError returns in UPDATED or
     * DOWNLOAD_FAILED.
     */
    protected int state = STATE_DEFAULT;

    /**
     * downloadTimer drives finishUpdate's final run to 100, stallTimer drives the climb from 0 to
     * 90 started by showUpgrading, and slowTimer drives the climb from 90 to 99; each restart uses
     * a new Timer.
     */
    private Timer downloadTimer;
    private Timer slowTimer;
    private Timer stallTimer;

    /**
     * Once set, these two flags stop the slow and stall timers from being created again; only
     * resetFlags clears them.
     */
    private boolean slowTimerStarted = false;
    private boolean upgradeTimerStarted = false;
    /**
     * Set by finishUpdate; while it is false the handler holds the climb at 99, and once it is
     * true ticks go through to 100.
     */
    private boolean downloadDone = false;
    protected boolean silenceEnabled = false;

    private int currentAnimRes = -1;
    private int progressValue;

    /**
     * Built with the no-argument constructor, it runs on the looper of the thread that creates
     * this view, so ticks from Timer threads reach the views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS_TICK) {
                progressValue++;
                updateProgress(progressValue);
                // The checks run from highest to lowest so each tick takes one branch: at 100 the
                // finishing timer stops, at 99 the slow timer stops and the bar holds, and from 90
                // the fast timer gives way to the slow one.
                if (progressValue >= 100) {
                    // stop download timer
                    cancelTimer(downloadTimer);
                } else if (progressValue >= 99 && !downloadDone) {
                    // stop slow timer
                    cancelTimer(slowTimer);
                } else if (progressValue >= 90 && !downloadDone) {
                    // step into stall simulation
                    cancelTimer(stallTimer);
                    // The flag keeps later ticks in this branch, such as the immediate one that
                    // moves 90 to 91, from starting another slow timer.
                    if (!slowTimerStarted) {
                        slowTimer = new Timer();
                        slowTimer.schedule(new ProgressTickTask(), 0, SLOW_TIMER_PERIOD_MS);
                        slowTimerStarted = true;
                    }
                }
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves all view work to the
     * handler.
     */
    private class ProgressTickTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_PROGRESS_TICK);
        }
    }

    /**
     * initViews uses the looked-up views at once, so the activity's content view must already hold
     * every id it looks for.
     */
    public FirmwareVersionView(FirmwareVersionActivity activity) {
        this.activity = activity;
        this.deviceInfo = activity.getRobotInfo();
        initViews();
    }

    /**
     * Clamps to 0..100 before display, so a tick count of 101 still shows 100%.
     */
    private void updateProgress(int progress) {
        if (progress >= 100) {
            progress = 100;
        }

        if (progress <= 0) {
            progress = 0;
        }

        if (processPercentView != null) {
            processPercentView.setText(progress + "%");
        }

        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void stopAnimation() {
        animationView.playAnimation();
    }

    private void showNewVersionLater(String version) {
        showAlreadyNewVersion(version);
    }


    /**
     * Setting UPDATED makes later showUpgrading and showDownloadError calls return without
     * redrawing, so late timeout or error events cannot replace the finished screen.
     */
    public void showAlreadyNewVersion(String version) {
        state = STATE_UPDATED;
        EcoLogger.Logger.f(LOG_TAG, "show AlreadyNewVersion  view");

        titleBarView.setTitle("");
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setBottomLineVisible(false);
        statusView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10207"));

        loginLayout.setVisibility(View.GONE);
        newVersionContent.setVisibility(View.GONE);
        updateTipsView.setVisibility(View.VISIBLE);

        int update_finished = R.raw.update_finished;
        playAnimation(update_finished, false);

        nextButton.setVisibility(View.GONE);

        silenceTipsView.setVisibility(View.GONE);
        updateImage.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_updated") + version);
        cancelTimer(stallTimer);
    }

    public void showUpgrading() {
        EcoLogger.Logger.f(LOG_TAG, "show upgrading view");
        // Returning in UPGRADING keeps a repeated call from resetting the bar to zero in the
        // middle of an install.
        if (state == STATE_UPDATED || state == STATE_DOWNLOAD_FAILED || state == STATE_UPGRADING) {
            return;
        }

        state = STATE_UPGRADING;
        titleBarView.setTitle("");
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setBottomLineVisible(false);
        updateImage.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        playAnimation(R.raw.firmware_updating, true);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(MultiLangBuilder.getProvider().getString("ota_installing"));

        newVersionContent.setVisibility(View.GONE);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_updating"));
        // The simulated install always starts from zero, whatever the download reached.
        progressValue = 0;
        progressLayout.setVisibility(View.VISIBLE);
        updateProgress(progressValue);

        // The stall timer starts at most once until resetFlags runs, and its first tick fires with
        // no delay.
        if (!upgradeTimerStarted) {
            upgradeTimerStarted = true;
            stallTimer = new Timer();
            stallTimer.schedule(new ProgressTickTask(), 0, PROGRESS_TIMER_PERIOD_MS);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so callers always create a new Timer to
     * restart; purge drops its cancelled tasks, and null is accepted for timers not yet created.
     */
    protected void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Clears the once-only guards so that a new install cycle can start the stall and slow timers
     * again and the climb holds at 99 again.
     */
    public void resetFlags() {
        slowTimerStarted = false;
        upgradeTimerStarted = false;
        downloadDone = false;
    }

    /**
     * Looks up and labels the views every show method uses; the next button's clicks go to the
     * activity, which must therefore implement View.OnClickListener.
     */
    protected void initViews() {
        titleBarView = activity.findViewById(R.id.titlebarview);
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString("firmware_version"));
        checkingView = activity.findViewById(R.id.fw_update_checking);
        newVersionDescView = activity.findViewById(R.id.ota_new_version_desc);
        animationView = activity.findViewById(R.id.update_lottie_animation);
        updateImage = activity.findViewById(R.id.update_img);
        checkingView.setText(MultiLangBuilder.getProvider().getString("ota_checking"));
        newVersionDescView.setText(MultiLangBuilder.getProvider().getString("ota_new_version_desc"));
        loginLayout = activity.findViewById(R.id.ll_loging);
        updateTipsView = activity.findViewById(R.id.update_tips);
        statusView = activity.findViewById(R.id.update_status);
        updateButton = activity.findViewById(R.id.update_btn);
        progressBar = activity.findViewById(R.id.progress);
        progressBar.setMax(100);
        progressLayout = activity.findViewById(R.id.progress_layout);
        processPercentView = activity.findViewById(R.id.process_percent);
        updateButton.setText(MultiLangBuilder.getProvider().getString("common_update_now"));

        newVersionContent = activity.findViewById(R.id.has_newversion_content);
        versionNumberView = activity.findViewById(R.id.version_number);
        versionContentView = activity.findViewById(R.id.version_content);

        nextButton = activity.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(activity);
        silenceTipsView = activity.findViewById(R.id.tv_silence_tips);
    }

    /**
     * A call with the current resource does nothing while the animation view is visible.
     * stopAnimation is posted 500 ms after the new animation is set.
     */
    protected void playAnimation(int animRes, boolean repeat) {
        if (currentAnimRes == animRes && animationView.getVisibility() == View.VISIBLE) {
            return;
        }

        // A running animation is cancelled before the new resource takes its place.
        if (animationView.isAnimating()) {
            animationView.destroyDrawingCache();
            animationView.cancelAnimation();
        }

        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation(animRes);
        currentAnimRes = animRes;
        animationView.loop(repeat);
        animationView.postDelayed(()->stopAnimation(), 500);
    }

    /**
     * Shows the same finished screen as showAlreadyNewVersion but keeps the normal title and
     * resets state to DEFAULT, so a later showHasNewVersion can still draw.
     */
    public void showUpToDate(String version) {
        state = STATE_DEFAULT;
        EcoLogger.Logger.f(LOG_TAG, "show AlreadyNewVersion  view");
        loginLayout.setVisibility(View.GONE);
        newVersionContent.setVisibility(View.GONE);
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString("firmware_version"));
        updateTipsView.setVisibility(View.VISIBLE);

        int update_finished = R.raw.update_finished;
        playAnimation(update_finished, false);

        nextButton.setVisibility(View.GONE);

        silenceTipsView.setVisibility(View.GONE);
        updateImage.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_updated") + version);
        cancelTimer(stallTimer);
    }

    public void showDownloadError() {
        EcoLogger.Logger.f(LOG_TAG, "show downloading Error view");
        // Repeated failures, or a failure after the finished screen, leave the view as it is.
        if (state == STATE_UPDATED || state == STATE_DOWNLOAD_FAILED) {
            return;
        }

        state = STATE_DOWNLOAD_FAILED;

        statusView.setVisibility(View.GONE);
        updateButton.setText(MultiLangBuilder.getProvider().getString("common_retry"));
        updateImage.setVisibility(View.VISIBLE);

        animationView.setVisibility(View.GONE);
        updateImage.setImageResource(R.drawable.ota_download_failure);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_download_failed"));
        progressLayout.setVisibility(View.GONE);

        // The next button comes back with the retry label set above, and its clicks still go to
        // the activity.
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(activity);
        cancelTimer(stallTimer);
    }

    public void showDownloading(int progress) {
        EcoLogger.Logger.f(LOG_TAG, "show downloading view");
        // State is set with no guard, so download progress replaces any earlier screen, including
        // the finished and failed ones.
        state = STATE_DOWNLOADING;

        titleBarView.setTitle("");
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setBottomLineVisible(false);

        statusView.setVisibility(View.VISIBLE);
        statusView.setText(MultiLangBuilder.getProvider().getString("ota_downloading"));

        loginLayout.setVisibility(View.GONE);
        updateImage.setVisibility(View.GONE);

        int downloading = R.raw.ota_downloading;
        playAnimation(downloading, true);

        updateTipsView.setVisibility(View.VISIBLE);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_notice"));

        newVersionContent.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        silenceTipsView.setVisibility(View.GONE);

        updateProgress(progress);
        // Every simulated timer stops here so that its ticks cannot overwrite the real percentage
        // passed in.
        cancelTimer(downloadTimer);
        cancelTimer(stallTimer);
        cancelTimer(slowTimer);
    }

    public void showHasNewVersion(NewVersionInfo info, String version) {
        // Only the default state may show the offer; the assignment below leaves it DEFAULT.
        if (state != STATE_DEFAULT) {
            return;
        }

        state = STATE_DEFAULT;
        EcoLogger.Logger.f(LOG_TAG, "show HasNewVersion  view");

        // With null info the version details stay as they were, and only the silence tip may be
        // shown.
        if (info != null) {
            titleBarView.setBackgroundColor(Color.WHITE);
            titleBarView.setBottomLineVisible(true);
            titleBarView.setTitle(MultiLangBuilder.getProvider().getString("firmware_version"));
            loginLayout.setVisibility(View.GONE);
            newVersionContent.setVisibility(View.VISIBLE);

            updateImage.setVisibility(View.VISIBLE);
            updateImage.setImageResource(R.drawable.ota_default);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(activity);

            statusView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);

            updateButton.setText(MultiLangBuilder.getProvider().getString("common_update_now"));

            String info1 = MultiLangBuilder.getProvider().getString("ota_current_versoin") + version + "\n";
            info1 = info1 + MultiLangBuilder.getProvider().getString("ota_newest_version") + info.version;
            versionNumberView.setText(info1);
            // Each literal backslash-n pair in the change log becomes a line break, so "Fix A\nFix
            // B" shows as two lines.
            String tips = info.changeLog.replace("\\n", "\n");
            versionContentView.setText(tips);
        }

        // silenceEnabled is set only by the two-argument constructor.
        if (silenceEnabled) {
            silenceTipsView.setText(MultiLangBuilder.getProvider().getString("robotlanid_10259"));
            silenceTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves state unchanged, so a later showHasNewVersion still draws if the state is DEFAULT.
     */
    public void showChecking() {
        titleBarView.setBackgroundColor(Color.WHITE);
        titleBarView.setBottomLineVisible(true);
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString("firmware_version"));
        loginLayout.setVisibility(View.VISIBLE);
        updateTipsView.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        silenceTipsView.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        updateImage.setVisibility(View.GONE);
    }

    public void showOldVersionUpdating() {
        // Marking DOWNLOADING blocks showHasNewVersion, and the click listener is removed so that
        // the hidden next button does nothing.
        state = STATE_DOWNLOADING;
        nextButton.setOnClickListener(null);
        updateImage.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        silenceTipsView.setVisibility(View.GONE);

        int updating = R.raw.firmware_updating;
        playAnimation(updating, true);
        newVersionContent.setVisibility(View.GONE);
        updateTipsView.setText(MultiLangBuilder.getProvider().getString("ota_old_updating"));
    }

    /**
     * Ends the simulated install: downloadDone lifts the hold at 99 and the stall and slow timers
     * stop, then a new timer runs the bar to 100 in about 1.5 s before the finished screen
     * appears.
     */
    public void finishUpdate(String version) {
        downloadDone = true;
        cancelTimer(stallTimer);
        cancelTimer(slowTimer);
        // Example: at progressValue 90, ticksLeft is 10; at 100 there is nothing left to animate,
        // so the finished screen appears at once.
        int ticksLeft = 100 - progressValue;
        if (ticksLeft == 0) {
            showAlreadyNewVersion(version);
        } else {
            // Spreads the remaining ticks over 1500 ms: 10 ticks left gives 150 ms each and 60
            // left gives 25 ms. If progressValue is past 100, ticksLeft is negative, timerMs is
            // not positive and nothing is scheduled.
            final int timerMs = 1500 / ticksLeft;
            if (timerMs > 0) {
                downloadTimer = new Timer();
                downloadTimer.schedule(new ProgressTickTask(), 0, timerMs);
                // The finished screen comes at 1600 ms, after the last tick (at most about 1475 ms
                // in), so the bar reads 100 before the view changes.
                handler.postDelayed(() -> showNewVersionLater(version), 1600);
            }
        }
    }

    /**
     * this(activity) runs initViews first; silenceEnabled is read later, and only by
     * showHasNewVersion.
     */
    public FirmwareVersionView(FirmwareVersionActivity activity, boolean status) {
        this(activity);
        silenceEnabled = status;
    }
}
