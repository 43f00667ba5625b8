/*
 * Drives a simulated percentage progress bar while the device is put on the network, using delayed
 * messages on a main-thread Handler. Each message type advances the bar by one percent and
 * reschedules itself, and the phases hand off to each other. Step one climbs to 49, step three
 * rushes to 49 and then starts step two, step two climbs to 99, and the finish phase runs to 100.
 * The host ApConfigMainActivity steers the bar by calling startHalfProgress and startFinalProgress
 * and through flags that the handler reads on every tick.
 */
package com.obrinex.module.wifi_config_v1.mqap;

import analytics.Analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class ApNetScanFragment extends BaseFragment {
    private static final int MSG_STEP_ONE = 1;
    private static final int STEP_ONE_INTERVAL = 612;
    private static final int MSG_STEP_TWO = 2;
    private static final int STEP_TWO_INTERVAL = 2244;
    private static final int MSG_STEP_THREE = 3;
    private static final int MSG_FINISH_PROGRESS = 4;
    /**
     * Delay in milliseconds between ticks of step three and the finish phase, computed by
     * startHalfProgress or startFinalProgress.
     */
    private int interval;

    private LottieAnimationView lottieView;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView titleBack;

    private ApConfigMainActivity activity;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int progress;
            switch (msg.what) {
                // Finish phase: one percent per interval up to 100, then stop.
                case MSG_FINISH_PROGRESS:
                    progress = progressBar.getProgress();
                    if (progress < 100) {
                        progress++;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_FINISH_PROGRESS, interval);
                        }
                    } else {
                        if (handler != null) {
                            handler.removeMessages(MSG_FINISH_PROGRESS);
                        }
                    }
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    break;
                case MSG_STEP_TWO:
                    // Wait until the activity reports that this step may continue
                    if (!activity.homeNetworkReady) {
                        handler.sendEmptyMessageDelayed(MSG_STEP_TWO, 1000);
                        break;
                    }
                    // Once allowed, the bar climbs one percent every 2244 ms; at 99 the
                    // configuration timeout is raised unless the activity has already flagged
                    // success.
                    progress = progressBar.getProgress();
                    if (progress < 99) {
                        progress++;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_STEP_TWO, STEP_TWO_INTERVAL);
                        }
                    } else {
                        if (!activity.configureSucceed) {
                            activity.onConfigTimeout();
                        }

                        if (handler != null) {
                            handler.removeMessages(MSG_STEP_TWO);
                        }
                    }
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    break;
                // Step three hands over to step two as soon as 49 is reached, so the bar keeps
                // moving without a pause.
                case MSG_STEP_THREE:
                    progress = progressBar.getProgress();
                    if (progress < 49) {
                        progress++;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_STEP_THREE, interval);
                        }
                    } else {
                        if (handler != null) {
                            handler.removeMessages(MSG_STEP_THREE);
                            handler.sendEmptyMessage(MSG_STEP_TWO);
                        }
                    }
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    break;
                case MSG_STEP_ONE:
                    progress = progressBar.getProgress();
                    // Slow first phase at one percent every 612 ms, so from 0 it takes about 30
                    // seconds to reach 49.
                    if (progressBar.getProgress() < 49) {
                        progress++;

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_STEP_ONE, STEP_ONE_INTERVAL);
                        }
                    } else {
                        if (handler != null) {
                            handler.removeMessages(MSG_STEP_ONE);
                        }

                        // In this branch progress is at least 49, so the SSID timeout fires only
                        // when the bar stopped at exactly 49 and the activity has not flagged a
                        // successful AP transfer.
                        if (!activity.apTransSucceed && progress < 50)
                            activity.onSendSsidTimeout();

                    }
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removes all pending ticks and drops the handler; the null checks around the sends then keep
     * further ticks from being scheduled, so the bar stays where it is.
     */
    private void clearHandler() {
        if (handler != null) {
            handler.removeMessages(MSG_STEP_ONE);
            handler.removeMessages(MSG_STEP_TWO);
            handler.removeMessages(MSG_STEP_THREE);
            handler.removeMessages(MSG_FINISH_PROGRESS);
            handler = null;
        }
    }

    private void initViews() {
        titleBack = getView().findViewById(R.id.title_back);
        progressBar = getView().findViewById(R.id.progress);
        lottieView = getView().findViewById(R.id.lottie_animation);
        percentText = getView().findViewById(R.id.process_percent);
        TextView textTxt = getView().findViewById(R.id.tv_connecting);
        TextView textTxtOne = getView().findViewById(R.id.tv_step_one);
        TextView textTxtTwo = getView().findViewById(R.id.tv_step_two);
        TextView textTxtThree = getView().findViewById(R.id.tv_step_three);
        textTxt.setText(MultiLangBuilder.getInstance().getString("lang_201120_112538_Hq33"));
        textTxtOne.setText(MultiLangBuilder.getInstance().getString("lang_220525_153158_hC6M"));
        textTxtTwo.setText(MultiLangBuilder.getInstance().getString("lang_200407_151141_pm3J"));
        textTxtThree.setText(MultiLangBuilder.getInstance().getString("lang_200407_151141_hJkX"));
    }

    private void showCancelButton() {
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        titleBack.setTextColor(getResources().getColor(R.color.c_1d2129));
    }

    /**
     * Without Wi-Fi scanning, the first phase is skipped and the bar goes straight to step two,
     * which polls every second until the home network is ready.
     */
    private void startProgress() {
        if (activity.canScanWifi) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_STEP_ONE);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_STEP_TWO);
            }
        }
    }

    /**
     * Freezes the bar at its current value and stops the ticks for good.
     */
    public void resetProgress() {
        progressBar.setProgress(progressBar.getProgress());
        clearHandler();
    }

    /**
     * Spreads the remaining percent over about 100 ms using integer division: at 60 the remaining
     * 40 gives a 2 ms interval, and at 99 it gives 100 ms. A remainder of 0 is mapped to 100 to
     * avoid dividing by zero, though no tick is sent then. Step two is cancelled so that only the
     * finish phase moves the bar.
     */
    public void startFinalProgress() {
        int progress = progressBar.getProgress();
        int duration = 100 - progress;
        interval = 100 / (duration == 0 ? 100 : duration);
        if (progress < 100) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_FINISH_PROGRESS, interval);
            }
        }

        if (handler != null) {
            handler.removeMessages(MSG_STEP_TWO);
        }
    }

    /**
     * Same scheme towards 50: at 10 the remaining 40 gives 2 ms per tick. Above 50 the difference
     * is negative, but no tick is sent then. Pending step-one ticks are removed so that step three
     * alone climbs to 49.
     */
    public void startHalfProgress() {
        int progress = progressBar.getProgress();
        int duration = 50 - progress;
        interval = 100 / (duration == 0 ? 100 : duration);
        if (progress < 50) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_STEP_THREE, interval);
            }
        }
        if (handler != null) {
            handler.removeMessages(MSG_STEP_ONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_scanner_wifi_config_v1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIGING_ENTER");
    }

    /**
     * The activity and views must be set before startProgress, because the first tick reads both.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ApConfigMainActivity) getActivity();
        initViews();
        showCancelButton();
        startProgress();
    }

    /**
     * Stops the ticks before handing the back press to the activity, so no timeout callback fires
     * after leaving.
     */
    public void onBackPressed() {
        clearHandler();
        activity.handleBack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Cancels a running Lottie animation and stops the ticks, so no message touches the views
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        clearHandler();
    }
}
