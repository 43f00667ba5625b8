/*
 * Runs a main-thread percentage bar through timed phases while the robot is set up over its access
 * point, and calls back into WlApConfigMainActivity when a phase runs out. Each phase is one
 * message code on progressHandler: a message adds one percent, reposts itself after its delay, and
 * stops or hands off at its ceiling. The first phase creeps to 49 and checks the credential
 * transfer, the second fast-forwards to 49 and passes to the third, the third creeps to 99 and
 * checks configuration, and the final phase runs to 100. startHalfProgress and startFullProgress
 * switch phases from outside, and stopProgressMessages ends all of them for good.
 */
package com.obrinex.module.wifi_config_v1.wlap;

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

public class WlApScanFragment extends BaseFragment {

    /**
     * One code per phase; the public methods cancel phases by these codes, so each phase needs its
     * own value.
     */
    private static final int MSG_PROGRESS_FIRST = 1;
    private static final int MSG_PROGRESS_FINAL = 4;
    private static final int MSG_PROGRESS_SECOND = 2;
    private static final int MSG_PROGRESS_THIRD = 3;
    /**
     * From 0 the first phase reaches its check at 49 after 49 × 612 = 29988 ms, about 30 seconds.
     */
    private static final int FIRST_STEP_DELAY_MS = 612;
    /**
     * From 49 the third phase reaches its check at 99 after 50 × 2244 = 112200 ms; from 0 it takes
     * 99 × 2244 = 222156 ms.
     */
    private static final int THIRD_STEP_DELAY_MS = 2244;

    private TextView percentText;
    private ProgressBar progressBar;
    private LottieAnimationView animationView;
    private TextView scannerTip;
    private TextView titleBack;
    /**
     * Shared by the second and final phases and set by startHalfProgress or startFullProgress just
     * before they post.
     */
    private int stepDelay;

    /**
     * Bound to the main looper so handleMessage can touch views directly. Every post checks for
     * null because stopProgressMessages drops this reference, which stops any chain from
     * reposting.
     */
    private Handler progressHandler = new Handler( Looper.getMainLooper() ) {
        @Override
        public void handleMessage( Message msg ) {
            int progress;
            switch ( msg.what ) {
                case MSG_PROGRESS_FIRST: {
                    progress = progressBar.getProgress();
                    // At 49 the bar stays put, and because 49 < 50 the check below calls
                    // onSsidPwdTimeout unless apTransSucceed is already set.
                    if ( progressBar.getProgress() < 49 ) {
                        progress ++;
                        if ( progressHandler != null ) {
                            progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_FIRST, FIRST_STEP_DELAY_MS );
                        }
                    } else {
                        if ( progressHandler != null ) {
                            progressHandler.removeMessages( MSG_PROGRESS_FIRST );
                        }

                        if ( !mainActivity.apTransSucceed && progress < 50 ) {
                            mainActivity.onSsidPwdTimeout();
                        }
                    }
                    progressBar.setProgress( progress );
                    percentText.setText( progress + "%" );
                    break;
                }
                case MSG_PROGRESS_SECOND: {
                    progress = progressBar.getProgress();
                    // At 49 this phase hands over to the third at once, which then moves on to 50
                    // without a pause.
                    if ( progress < 49 ) {
                        progress ++;
                        if ( progressHandler != null ) {
                            progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_SECOND, stepDelay );
                        }
                    } else {
                        if ( progressHandler != null ) {
                            progressHandler.removeMessages( MSG_PROGRESS_SECOND );
                            progressHandler.sendEmptyMessage( MSG_PROGRESS_THIRD );
                        }
                    }
                    progressBar.setProgress( progress );
                    percentText.setText( progress + "%" );

                    break;
                }
                case MSG_PROGRESS_THIRD: {
                    progress = progressBar.getProgress();
                    // The bar never passes 99 here; at 99 it stops and calls onConfigTimeout
                    // unless configureSucceed is set, leaving 100 to the final phase.
                    if ( progress < 99 ) {
                        progress ++;
                        if ( progressHandler != null ) {
                            progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_THIRD, THIRD_STEP_DELAY_MS );
                        }
                    } else {
                        if ( !mainActivity.configureSucceed ) {
                            mainActivity.onConfigTimeout();
                        }

                        if ( progressHandler != null ) {
                            progressHandler.removeMessages( MSG_PROGRESS_THIRD );
                        }
                    }
                    progressBar.setProgress( progress );
                    percentText.setText( progress + "%" );

                    break;
                }
                case MSG_PROGRESS_FINAL: {
                    progress = progressBar.getProgress();

                    // Stops at exactly 100; no callback is made on completion.
                    if ( progress < 100 ) {
                        progress ++;
                        if ( progressHandler != null ) {
                            progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_FINAL, stepDelay );
                        }
                    } else {
                        if ( progressHandler != null ) {
                            progressHandler.removeMessages( MSG_PROGRESS_FINAL );
                        }

                    }
                    progressBar.setProgress( progress );
                    percentText.setText( progress + "%" );

                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Set in onActivityCreated; the timeout checks in the handler and onBackPressed read it.
     */
    private WlApConfigMainActivity mainActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_scanner_wifi_config_v1;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Analytics.getInstance().trackEvent( "ROBOT_WIFI_CONFIGING_ENTER_WLAP" );
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // startProgressAnimation reads mainActivity and the handler reads progressBar, so the cast
        // and bindViews must come first.
        mainActivity = (WlApConfigMainActivity) getActivity();

        bindViews();

        showCancelButton();

        startProgressAnimation();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }

    private void bindViews() {
        titleBack = getView().findViewById( R.id.title_back );
        scannerTip = getView().findViewById( R.id.tv_scanner_tip );

        progressBar = getView().findViewById( R.id.progress );
        animationView = getView().findViewById( R.id.lottie_animation );

        percentText = getView().findViewById( R.id.process_percent );

        TextView connectingText = getView().findViewById( R.id.tv_connecting );
        TextView stepOneText = getView().findViewById( R.id.tv_step_one );
        TextView stepTwoText = getView().findViewById( R.id.tv_step_two );
        TextView stepThreeText = getView().findViewById( R.id.tv_step_three );

        connectingText.setText( MultiLangBuilder.getLoader().getString( "lang_201120_112538_Hq33" ) );
        stepOneText.setText( MultiLangBuilder.getLoader().getString( "lang_220525_153158_hC6M" ) );
        stepTwoText.setText( MultiLangBuilder.getLoader().getString( "lang_200407_151141_pm3J" ) );
        stepThreeText.setText( MultiLangBuilder.getLoader().getString( "lang_200407_151141_hJkX" ) );
    }

    private void showCancelButton() {
        titleBack.setVisibility( View.VISIBLE );
        titleBack.setText( MultiLangBuilder.getLoader().getString( "common_cancel" ) );
        titleBack.setTextColor( getResources().getColor( R.color.c_1d2129 ) );
    }

    private void startProgressAnimation() {
        // Without canScanWifi the bar skips the first phase and starts the slow third phase from
        // 0, so the credential-transfer timeout cannot fire.
        if ( mainActivity.canScanWifi ) {
            if ( progressHandler != null ) {
                progressHandler.sendEmptyMessage( MSG_PROGRESS_FIRST );
            }
        } else {
            if ( progressHandler != null ) {
                progressHandler.sendEmptyMessage( MSG_PROGRESS_THIRD );
            }
        }
    }

    public void startFullProgress() {
        int progress = progressBar.getProgress();
        int delta = 100 - progress;
        // Spreads the remaining percent over about 100 ms with integer division: from 50, delta 50
        // gives 2 ms per step; from 99, 100 ms. At 100 the zero guard gives 1 ms but nothing is
        // posted.
        stepDelay = 100 / ( delta == 0 ? 100 : delta );

        if ( progress < 100 ) {
            if ( progressHandler != null ) {
                progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_FINAL, stepDelay );
            }
        }

        // Cancelling the third phase keeps its configuration timeout from firing and stops it from
        // competing with the final run.
        if ( progressHandler != null ) {
            progressHandler.removeMessages( MSG_PROGRESS_THIRD );
        }
    }

    public void startHalfProgress() {
        int progress = progressBar.getProgress();
        int delta = 50 - progress;
        // Same spread toward 50: from 10, 100 / 40 = 2 ms per step. Above 50 the delta is
        // negative, but then nothing is posted.
        stepDelay = 100 / ( delta == 0 ? 100 : delta );

        if ( progress < 50 ) {
            if ( progressHandler != null ) {
                progressHandler.sendEmptyMessageDelayed( MSG_PROGRESS_SECOND, stepDelay );
            }
        }

        // Cancels the first phase and its credential-transfer timeout; the second phase continues
        // from the current value.
        if ( progressHandler != null ) {
            progressHandler.removeMessages( MSG_PROGRESS_FIRST );
        }
    }

    public void finishProgress() {
        // Leaves the bar at its current value; afterwards progress cannot be restarted because the
        // handler is gone.
        int progress = progressBar.getProgress();
        progressBar.setProgress( progress );

        this.stopProgressMessages();
    }

    /**
     * Removes all four codes and then nulls the handler, making later posts no-ops; a second call
     * does nothing.
     */
    private void stopProgressMessages() {
        if ( progressHandler != null ) {
            progressHandler.removeMessages( MSG_PROGRESS_FIRST );
            progressHandler.removeMessages( MSG_PROGRESS_THIRD );
            progressHandler.removeMessages( MSG_PROGRESS_SECOND );
            progressHandler.removeMessages( MSG_PROGRESS_FINAL );

            progressHandler = null;
        }
    }

    public void onBackPressed() {
        // Messages stop before navigating so no timeout callback reaches the activity after
        // cancelling.
        this.stopProgressMessages();

        mainActivity.handleBackNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without stopping messages here, the main-looper handler could go on updating views and
        // calling the activity after destruction.
        if ( animationView != null && animationView.isAnimating() ) {
            animationView.cancelAnimation();
        }

        this.stopProgressMessages();
    }
}
