/*
 * Progress screen shown while the robot is being configured. It shows either a percentage bar or,
 * when the activity's needReset is set, a static connecting layout with three step texts and no
 * progress. The bar is driven by main-looper Handler messages. Step one adds 1% every 612 ms up to
 * 49, then reports onSsidPasswordTimeout unless apTransSucceed. accelerateToHalf swaps step one
 * for step three, which runs quickly to 49 and then starts step two. Step two adds 1% every 2244
 * ms up to 99, then reports onApConfigTimeout unless configureSucceed. accelerateToFull swaps step
 * two for step four, which runs to 100. stopProgress nulls the handler, so no step can be
 * restarted on this instance afterwards.
 */
package com.obrinex.module.wifi_config_v1.qrap;

import analytics.Analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class QrScannerFragment extends BaseFragment {
    private QrConfigMainActivity mainActivity;
    private TextView titleBack;
    private TextView tipText;
    private LinearLayout connectingLayout;
    private ProgressBar progressBar;
    private TextView percentText;
    private LottieAnimationView lottieView;
    /**
     * Per-tick delay in ms for steps three and four. accelerateToHalf and accelerateToFull set it
     * and the handler reads it on each tick.
     */
    private int progressDelay;
    private static final int MSG_STEP_ONE = 1;
    private static final int MSG_STEP_TWO = 2;
    private static final int MSG_STEP_THREE = 3;
    private static final int MSG_STEP_FOUR = 4;
    /**
     * From 0, step one needs 49 delayed ticks to reach and detect 49: 49 * 612 = 29988 ms, about
     * 30 s after startProgress.
     */
    private static final int STEP_ONE_DELAY_MS = 612;
    /**
     * From 49, step two takes 50 delayed ticks to reach and detect 99: 50 * 2244 = 112200 ms,
     * about 112 s.
     */
    private static final int STEP_TWO_DELAY_MS = 2244;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_scanner_wifi_config_v1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (QrConfigMainActivity) getActivity();
        mainActivity.updateStepDot(-1);
        bindViews();
        // bindViews must run first, because showConnectingState uses titleBack and tipText, which
        // bindViews assigns.
        showConnectingState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onBackPressed() {
        // Progress is stopped before handing back to the activity, so no tick can fire a timeout
        // callback after leaving.
        stopProgress();
        mainActivity.handleBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent("ROBOT_WIFI_CONFIGING_QRP_ENTER");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation and drops all pending progress messages, so no later tick updates
        // this fragment's views or calls the activity.
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        stopProgress();
    }

    private void bindViews() {
        titleBack = getView().findViewById(R.id.title_back);
        tipText = getView().findViewById(R.id.tv_scanner_tip);
        connectingLayout = getView().findViewById(R.id.ll_connecting);
        progressBar = getView().findViewById(R.id.progress);
        lottieView = getView().findViewById(R.id.lottie_animation);
        percentText = getView().findViewById(R.id.process_percent);
        // needReset chooses between the two layouts. The bar, percentage and tip are shown only
        // without it, and the connecting layout only with it.
        progressBar.setVisibility(!mainActivity.needReset ? View.VISIBLE : View.GONE);
        percentText.setVisibility(!mainActivity.needReset ? View.VISIBLE : View.GONE);
        tipText.setVisibility(!mainActivity.needReset ? View.VISIBLE : View.GONE);
        connectingLayout.setVisibility(mainActivity.needReset ? View.VISIBLE : View.GONE);
        TextView connectingText = getView().findViewById(R.id.tv_connecting);
        TextView stepOneText = getView().findViewById(R.id.tv_step_one);
        TextView stepTwoText = getView().findViewById(R.id.tv_step_two);
        TextView stepThreeText = getView().findViewById(R.id.tv_step_three);
        connectingText.setText(MultiLangBuilder.getLoader().getString("lang_201120_112538_Hq33"));
        stepOneText.setText(MultiLangBuilder.getLoader().getString("lang_220525_153158_hC6M"));
        stepTwoText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_pm3J"));
        stepThreeText.setText(MultiLangBuilder.getLoader().getString("lang_200407_151141_hJkX"));
        // Progress ticks start only in the bar layout. In the connecting layout the handler never
        // receives a message.
        if (!mainActivity.needReset) {
            startProgress();
        }
    }

    private void showConnectingState() {
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        titleBack.setTextColor(getResources().getColor(R.color.c_1d2129));
        tipText.setText(MultiLangBuilder.getLoader().getString("networkSetup_connecting_desc_text"));
    }

    private void startProgress() {
        // sendEmptyMessage dispatches the first step-one tick on the next main-loop pass, so the
        // bar moves from 0 to 1 almost at once.
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(MSG_STEP_ONE);
        }
    }

    /**
     * All four message types are removed before the handler is nulled. Every later send is then
     * skipped by its null check, including the resends inside handleMessage.
     */
    private void stopProgress() {
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_STEP_ONE);
            progressHandler.removeMessages(MSG_STEP_TWO);
            progressHandler.removeMessages(MSG_STEP_THREE);
            progressHandler.removeMessages(MSG_STEP_FOUR);
            progressHandler = null;
        }
    }

    public void finishProgress() {
        // Leaves the bar at the value it already shows and stops all further ticks.
        progressBar.setProgress(progressBar.getProgress());
        stopProgress();
    }

    public void accelerateToFull() {
        int currentProgress = progressBar.getProgress();
        int totalProgress = 100;
        int remaining = totalProgress - currentProgress;
        // The remaining distance is covered in about 100 ms. At 60%, 100 / 40 = 2 ms per tick over
        // 40 ticks. At 100% the divisor becomes 100, avoiding division by zero, and no tick is
        // sent.
        progressDelay = 100 / (remaining == 0 ? totalProgress : remaining);
        if (currentProgress < totalProgress && progressHandler != null) {
            progressHandler.sendEmptyMessageDelayed(MSG_STEP_FOUR, progressDelay);
        }
        if (progressHandler != null) {
            // Removing step two stops the slow climb, so only step four moves the bar afterwards.
            progressHandler.removeMessages(MSG_STEP_TWO);
        }
    }

    public void accelerateToHalf() {
        int currentProgress = progressBar.getProgress();
        int totalProgress = 50;
        int remaining = totalProgress - currentProgress;
        // At 30%, 100 / 20 = 5 ms per tick over 20 ticks, about 100 ms in total. At exactly 50 the
        // divisor becomes 100. Above 50 no tick is sent, because the current value is not below
        // the target.
        progressDelay = 100 / (remaining == 0 ? 100 : remaining);
        if (currentProgress < totalProgress && progressHandler != null) {
            progressHandler.sendEmptyMessageDelayed(MSG_STEP_THREE, progressDelay);
        }
        if (progressHandler != null) {
            // Removing step one stops the slow climb and its password timeout check, so only step
            // three moves the bar afterwards.
            progressHandler.removeMessages(MSG_STEP_ONE);
        }
    }

    /**
     * Created with the fragment and bound to the main looper, so every tick runs on the UI thread.
     * Each tick reads the bar's current value, so a step continues from wherever the previous one
     * left it.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STEP_ONE:
                    int currentProgress = progressBar.getProgress();
                    int halfProgress = 49;
                    // The first tick that finds the bar at 49 stops step one. It then reports the
                    // SSID/password timeout if the activity has not marked the transfer as
                    // succeeded.
                    if (progressBar.getProgress() < halfProgress) {
                        currentProgress += 1;
                        if (progressHandler != null) {
                            progressHandler.sendEmptyMessageDelayed(MSG_STEP_ONE, STEP_ONE_DELAY_MS);
                        }
                    } else {
                        if (progressHandler != null) {
                            progressHandler.removeMessages(MSG_STEP_ONE);
                        }
                        // In this branch the bar is at least 49, so the extra check passes only at
                        // exactly 49.
                        if (!mainActivity.apTransSucceed && currentProgress < halfProgress + 1) {
                            mainActivity.onSsidPasswordTimeout();
                        }
                    }
                    progressBar.setProgress(currentProgress);
                    percentText.setText(currentProgress + "%");
                    break;
                case MSG_STEP_TWO:
                    int currentProgress2 = progressBar.getProgress();
                    int halfProgress2 = 99;
                    // At 99 the step stops and reports the configuration timeout unless
                    // configureSucceed is already set. No timeout is reported before 99.
                    if (progressBar.getProgress() < halfProgress2) {
                        currentProgress2 += 1;
                        if (progressHandler != null) {
                            progressHandler.sendEmptyMessageDelayed(MSG_STEP_TWO, STEP_TWO_DELAY_MS);
                        }
                    } else {
                        // 机器连接WiFi超时
                        if (!mainActivity.configureSucceed) {
                            mainActivity.onApConfigTimeout();
                        }
                        if (progressHandler != null) {
                            progressHandler.removeMessages(MSG_STEP_TWO);
                        }
                    }
                    progressBar.setProgress(currentProgress2);
                    percentText.setText(currentProgress2 + "%");
                    break;
                case MSG_STEP_THREE:
                    int currentProgress3 = progressBar.getProgress();
                    int halfProgress3 = 49;
                    // On reaching 49, step three removes itself and immediately starts step two.
                    // The slow climb and its timeout then apply to the rest of the bar.
                    if (progressBar.getProgress() < halfProgress3) {
                        currentProgress3 += 1;
                        if (progressHandler != null) {
                            progressHandler.sendEmptyMessageDelayed(MSG_STEP_THREE, progressDelay);
                        }
                    } else {
                        if (progressHandler != null) {
                            progressHandler.removeMessages(MSG_STEP_THREE);
                            progressHandler.sendEmptyMessage(MSG_STEP_TWO);
                        }
                    }
                    progressBar.setProgress(currentProgress3);
                    percentText.setText(currentProgress3 + "%");
                    break;
                case MSG_STEP_FOUR:
                    int currentProgress4 = progressBar.getProgress();
                    int progressFull = 100;
                    // Step four stops at 100 and reports nothing to the activity.
                    if (currentProgress4 < progressFull) {
                        currentProgress4 += 1;
                        if (progressHandler != null) {
                            progressHandler.sendEmptyMessageDelayed(MSG_STEP_FOUR, progressDelay);
                        }
                    } else {
                        if (progressHandler != null) {
                            progressHandler.removeMessages(MSG_STEP_FOUR);
                        }
                    }
                    progressBar.setProgress(currentProgress4);
                    percentText.setText(currentProgress4 + "%");
                    break;
            }
        }
    };

}
