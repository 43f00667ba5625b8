/*
 * Plays the guide video for the user's region and lets the user skip or move on to step 3.
 * initVideo picks the URL by country code and wires the player listeners, but playback itself
 * starts only when a seek completes. setState keeps the loading animation, play button, replay row
 * and progress bar in line with the player's state. On a non-Wi-Fi network the first play attempt
 * instead shows a dialog offering to skip or continue. savedPosition is shared by the progress
 * updater, the prepare callback and every seek, and -1 in it means there is no playback to resume.
 */
package com.obrinex.k750.module.guide.aiguide;

import analytics.Analytics;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;

import java.util.Arrays;
import java.util.List;

import logging.Logger;

public class GuideSecondFragment extends Fragment implements View.OnClickListener {

    private final String urlChina = "https://media-cn.example/guide/ai-video-cn.mp4";
    private final String urlAsia = "https://media-as.example/guide/ai-video-en.mp4";
    private final String urlUs = "https://media-us.example/guide/ai-video-en.mp4";
    private final String urlEu = "https://media-eu.example/guide/ai-video-en.mp4";
    private AIGuide2Activitiy activity;
    private VideoView videoView;
    /**
     * Set on the first non-Wi-Fi play attempt, before the dialog is shown, so the dialog appears
     * at most once per fragment and later taps play without asking.
     */
    private boolean confirmedNonWifi = false;
    private CommonDialog nonWifiDialog;
    /**
     * Written by updateProgress with the current position and reset to -1 on error and completion;
     * onPrepared auto-plays only while it is negative.
     */
    private int savedPosition = -1;
    private final Runnable progressUpdater;
    private ProgressBar progressBar;
    private RelativeLayout skipLayout;
    private ImageView playButton;
    private LottieAnimationView loadingAnim;
    private TextView loadingHint;
    private LinearLayout replayLayout;
    private TextView againText;
    private TextView nextButton;
    private String TAG = "GuideSecondFragment";

    public GuideSecondFragment() {
        // Re-posts itself every 100 ms, refreshing the bar and savedPosition. It is removed when
        // the state becomes error, paused or completed; a switch to loading leaves it running.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    updateProgress(false);
                    progressBar.postDelayed(GuideSecondFragment.this.progressUpdater, 100);
                }
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup,
                                      final Bundle bundle) {
        return inflater.inflate(AppResources.layout.dr935_ai_guide_fragment2_dv3ss,null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger.e(TAG, "onViewCreated");
        findViews(view);
        setText(view);
        bindListener();
        // Runs last because setState inside it touches the views found and labelled above.
        initVideo();
    }

    private void findViews(View view) {
        activity = (AIGuide2Activitiy)getActivity();
        videoView = view.findViewById(AppResources.id.videoView);
        progressBar = view.findViewById(AppResources.id.proBar);
        skipLayout = view.findViewById(AppResources.id.btn_skip);
        playButton = view.findViewById(AppResources.id.video_start);
        loadingAnim = view.findViewById(AppResources.id.loading_anim);
        loadingHint = view.findViewById(AppResources.id.tv_anim);
        replayLayout = view.findViewById(AppResources.id.ll_btn_click);
        nextButton = view.findViewById(AppResources.id.btn_next);
        againText = view.findViewById(AppResources.id.tv_again);
    }

    private void initVideo() {
        setState(0);
        videoView.setVideoPath(getVideoUrl());
        MediaController mediaController = new MediaController(getActivity());
        // The controller is attached but kept invisible; play and pause are driven by the touch
        // listener and the state views instead.
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The seek listener must be in place before playVideo, since playback starts in
                // onSeekComplete.
                setSeekListener(mediaPlayer);
                // On a later preparation with a saved position, neither the bar's max nor playback
                // is touched, and the user resumes by tapping.
                if (savedPosition < 0) {
                    progressBar.setMax(videoView.getDuration());
                    playVideo();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                setState(1);
                // Reset after setState, because setState(1) runs updateProgress, which writes the
                // current position into savedPosition; the next preparation then starts over and
                // auto-plays.
                savedPosition = -1;
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                setState(4);
                // Reset after setState(4) for the same reason, so a replay starts from the
                // beginning and plays on its own.
                savedPosition = -1;
            }
        });
    }

    private void setSeekListener(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                // Only a stopped player is started, so a seek during playback does not switch to
                // state 2 again and post a second updater.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    setState(2);
                }
            }
        });
    }

    private void playVideo() {
        // ask once before streaming when the network type is 0 (not Wi-Fi)
        if (confirmedNonWifi || NetworkUtils.getNetworkType(activity) != 0) {
            // On Wi-Fi or after confirmation, loading is shown and the player seeks to
            // savedPosition; playback starts in onSeekComplete.
            setState(0);
            videoView.seekTo(savedPosition);
            return;
        }
        confirmedNonWifi = true;
        hideLoading();
        // The play button stays visible behind the dialog, so a later tap on the video plays
        // without asking again.
        playButton.setVisibility(View.VISIBLE);
        showNonWifiDialog();
    }

    private void pauseVideo() {
        // Only a playing video moves to state 3; otherwise nothing changes.
        if (videoView.isPlaying()) {
            videoView.pause();
            setState(3);
        }
    }

    // 0 loading, 1 error, 2 playing, 3 paused, 4 completed
    private void setState(int state) {
        switch (state) {
            case 0:
                showLoading();
                playButton.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                break;
            case 1:
                hideLoading();
                playButton.setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                againText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10222"));
                break;
            case 2:
                hideLoading();
                playButton.setVisibility(View.GONE);
                replayLayout.setVisibility(View.GONE);
                break;
            case 3:
                playButton.setVisibility(View.VISIBLE);
                replayLayout.setVisibility(View.GONE);
                break;
            case 4:
                playButton.setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                againText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10221"));
                break;
        }
        // Runs for every state, so the progress updater follows each state change.
        updateProgressForState(state);
    }

    private void hideLoading() {
        loadingHint.setVisibility(View.GONE);
        // The looping animation is cancelled, not only hidden.
        loadingAnim.cancelAnimation();
        loadingAnim.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingHint.setVisibility(View.VISIBLE);
        loadingAnim.setVisibility(View.VISIBLE);
        // The composition is loaded asynchronously from the assets, and playLoading runs once it
        // is ready.
        LottieComposition.Factory.fromAssetFileName(getActivity()
                , "loading.json"
                , composition -> playLoading(composition)
        );
    }

    private void playLoading(LottieComposition composition) {
        loadingAnim.setComposition(composition);
        loadingAnim.playAnimation();
        // Loops until hideLoading cancels it.
        loadingAnim.loop(true);
    }

    private void bindListener() {
        skipLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        againText.setOnClickListener(this);
        replayLayout.setOnClickListener(this);
        videoView.setOnTouchListener(
                (view, event) -> onVideoTouch(view, event)
        );

    }

    private boolean onVideoTouch(View view, MotionEvent motionEvent) {
        // Taps act on release. While the loading hint is visible
        // taps are swallowed.
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            if (loadingHint.getVisibility() == View.VISIBLE) {
                return true;
            }
            // A tap toggles playback: a playing video pauses into state 3, and anything else goes
            // through playVideo, including its network check.
            if (videoView.isPlaying()) {
                videoView.pause();
                setState(3);
            } else {
                playVideo();
            }
        }
        // Every touch event is consumed, so the VideoView's own touch handling does not run.
        return true;
    }

    private void setText(View view) {
        ((TextView) view.findViewById(AppResources.id.btn_skip_txt)).setText(
                MultiLangBuilder
                        .getLoader()
                        .getString("robotlanid_10224")
        );
        nextButton.setText(
                MultiLangBuilder
                        .getLoader()
                        .getString("common_next")
        );
        againText.setText(
                MultiLangBuilder
                        .getLoader()
                        .getString("robotlanid_10221")
        );
        loadingHint.setText(
                MultiLangBuilder
                        .getLoader()
                        .getString("robotlanid_10115")
        );
    }

    private String getVideoUrl() {
        List<String> asiaCountries = Arrays.asList(
                new String[]{"JP", "TW", "KR", "VN", "MY", "SG", "HK", "IL", "TH", "ID", "IR"}
        );
        List<String> europeCountries = Arrays.asList(
                new String[]{"DE", "ES", "AT", "FR", "IT", "UA", "NL", "RU", "PL", "PT", "CH", "DK",
                        "BE", "SE", "RO", "CZ", "NO"}
        );

        // Example: "JP" gives the Asia URL and "FR" the Europe URL, while a code in neither list,
        // or null, falls through to the US URL.
        String currentCountry = KeyboardUtils.getCountryCode();
        if ("CN".equals(currentCountry)) {
            return urlChina;
        }
        if (asiaCountries.contains(currentCountry)) {
            return urlAsia;
        }
        return europeCountries.contains(currentCountry)? urlEu: urlUs;
    }

    private void onSkipClicked() {
        // Called from the dialog's skip button; same effect as the skip button, without the
        // analytics event.
        pauseVideo();
        activity.showStep(3);
    }

    private void showNonWifiDialog() {
        // Any earlier dialog is closed before a new one is built.
        dismissDialog();
        nonWifiDialog = new CommonDialog(activity);
        nonWifiDialog.setContent(MultiLangBuilder.getLoader().getString("dialog_nonwifi_vedio_hint"));
        nonWifiDialog.setNegativeButton(
                MultiLangBuilder.getLoader().getString("robotlanid_10224")
                , () -> onSkipClicked()
        );
        nonWifiDialog.setPositiveButton(
                MultiLangBuilder.getLoader().getString("usermanual_continue_play")
                , () -> continuePlay()
        );
        if (!nonWifiDialog.isShowing()) {
            nonWifiDialog.show();
        }
    }

    private void dismissDialog() {
        if (nonWifiDialog != null && nonWifiDialog.isShowing()) {
            nonWifiDialog.dismiss();
        }
    }

    private void continuePlay() {
        // Bypasses the network check, and confirmedNonWifi is already set, so later play attempts
        // do not ask again.
        setState(0);
        videoView.seekTo(savedPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A playing video moves to state 3, which stops the progress updater and stores the
        // position.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        // Releases the player's resources, and the dialog is closed so it does not outlive the
        // fragment.
        videoView.suspend();
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Example: with duration 30000 and a last position of 29800, completion sets the bar to 30000,
     * while every other state sets 29800.
     */
    private void updateProgress(boolean pinToFull) {
        savedPosition = videoView.getCurrentPosition();
        // VideoView reports no positive duration before it is prepared, and then the bar is left
        // unchanged.
        int duration = videoView.getDuration();
        if (duration > 0) {
            // pinToFull pins the bar to full, so a finished video shows a full bar even if the last
            // position falls short of the duration.
            progressBar.setProgress(pinToFull ? duration : savedPosition);
        }
    }

    private void updateProgressForState(int state) {
        // Playing starts the 100 ms updater and loading leaves it as it is; error, paused and
        // completed stop it and take one last reading.
        if (2 == state) {
            progressBar.post(progressUpdater);
        } else if (state != 0) {
            progressBar.removeCallbacks(progressUpdater);
            updateProgress(4 == state);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Skip and next both pause and go to step 3, but only skip logs the ignore event.
        if (id == AppResources.id.btn_skip) {
            pauseVideo();
            this.activity.showStep(3);
            Analytics.getInstance().onEvent("ROBOT_GUIDE_IGNORE");
        } else if (id == AppResources.id.btn_next) {
            pauseVideo();
            this.activity.showStep(3);
        } else if (id == AppResources.id.tv_again) {
            setState(0);
            videoView.setVideoPath(getVideoUrl());
        }
    }
}
