/*
 * Plays the single video whose URL arrives in the url extra. onCreate finds the views and the back
 * button, reads the URL, then starts a VideoView with a MediaController and shows a loading dialog
 * that the prepared or error callback dismisses. Pause and resume are passed to the VideoView, and
 * orientation changes switch the full-screen and keep-screen-on window flags and size the parent
 * layout to the screen metrics.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.robot.AppResources;
import com.obrinex.utils.KeyboardUtils;

public class VideoViewActivity extends Activity {

	private RelativeLayout parentLayout;
	private VideoView videoView;
	private LoadingDialog2 loadingDialog;
	private String videoUrl;

	/**
	 * setVideoURI prepares asynchronously, so the prepared and error listeners set after start
	 * still receive the callbacks.
	 */
	@TargetApi(11)
	private void playVideo(String videoUrl) {
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		// Uri.parse throws on a null url, so readIntent must run first and the extra must be
		// present.
		Uri uri = Uri.parse(videoUrl);
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.requestFocus();
		// Stays visible until the video is prepared or fails, or the screen is destroyed.
		loadingDialog.show();
		videoView.setOnPreparedListener(mp -> onPrepared(mp));
		// Returning false lets VideoView show its own error dialog after the loading dialog is
		// gone.
		videoView.setOnErrorListener((mp, what, extra) -> {
			loadingDialog.dismiss();
			return false;
		});
	}

	private void onPrepared(MediaPlayer mMediaPlayer) {
		loadingDialog.dismiss();

	}

	public void startPlayback() {
		playVideo(videoUrl);
	}

	public void readIntent() {
		videoUrl = getIntent().getStringExtra("url");
	}

	/**
	 * The back button only finishes; onDestroy then dismisses the loading dialog.
	 */
	public void initViews() {
		parentLayout = findViewById(AppResources.id.parent);
		videoView = findViewById(AppResources.id.videoView);
		loadingDialog = new LoadingDialog2(this);
		findViewById(AppResources.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Runs only when the activity handles orientation changes itself; otherwise the system
	 * recreates it and onCreate restarts playback.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape: full screen and screen kept on. The metrics already report the landscape
		// size, so metrics 2340 wide and 1080 high give a 2340 × 1080 layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			getWindow().setAttributes(lp);
			float x = KeyboardUtils.getScreenMetrics(this).heightPixels;
			float y = KeyboardUtils.getScreenMetrics(this).widthPixels;
			parentLayout.getLayoutParams().height = (int) x;
			parentLayout.getLayoutParams().width = (int) y;
		}
		else {
			// Portrait clears both flags and uses the metrics the same way, giving 1080 × 2340 after
			// turning back.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setAttributes(lp);
			float x = KeyboardUtils.getScreenMetrics(this).heightPixels;
			float y = KeyboardUtils.getScreenMetrics(this).widthPixels;
			parentLayout.getLayoutParams().height = (int) x;
			parentLayout.getLayoutParams().width = (int) y;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// initViews runs before startPlayback because playVideo uses videoView and loadingDialog.
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_menu_video_view);
		initViews();
		readIntent();
		startPlayback();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-visible loading dialog from outliving its window.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing and resuming the VideoView keeps playback from running while the screen is
		// hidden.
		videoView.pause();
		super.onPause();
	}

	@RequiresApi(api = Build.VERSION_CODES.FROYO)
	@Override
	protected void onResume() {
		super.onResume();
		videoView.resume();
	}
}
