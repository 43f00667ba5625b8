/*
 * onCreate runs the steps in order: initViews finds the views and builds the dialog, readIntentUrl
 * stores the extra, and startPlayback hands it to playVideo. Pause and resume are forwarded to the
 * VideoView. A change to landscape turns on full-screen and keep-screen-on and sizes the parent
 * layout with the display sides swapped; returning to portrait undoes both.
 */
package com.obrinex.module.user_menu_v1;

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
import com.obrinex.utils.KeyboardUtils;

/**
 * Plays the URL passed as the "url" extra in a VideoView with a MediaController. A loading dialog
 * covers the screen until the player is prepared or fails, or the screen is destroyed.
 */
public class VideoViewActivity extends Activity {
    private VideoView videoView;
    /**
     * Created in initViews and dismissed in onDestroy, so initViews must run before any other step
     * that touches it.
     */
    private LoadingDialog2 progressDialog;
    private String videoUrl;
    private RelativeLayout parentLayout;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playVideo(String url) {
        // The controller attaches on-screen play, pause and seek controls to the VideoView.
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        Uri video = Uri.parse(url);
        videoView.setVideoURI(video);
        // start is called before the player is prepared; VideoView holds it as the target state
        // and begins playback once preparation finishes.
        videoView.start();
        videoView.requestFocus();
        progressDialog.show();
        // Preparing a URI happens asynchronously, so the prepared or error callback still arrives
        // after these listeners are attached.
        videoView.setOnPreparedListener(player -> onVideoPrepared(player));
        videoView.setOnErrorListener((player, what, extra) -> {
            progressDialog.dismiss();
            // Returning false lets VideoView carry on with its own error handling once the dialog
            // is dismissed.
            return false;
        });
    }

    private void onVideoPrepared(MediaPlayer player) {
        progressDialog.dismiss();
    }

    public void startPlayback() {
        playVideo(videoUrl);
    }

    public void readIntentUrl() {
        // Reads the string extra that VideoFragment puts under "url".
        videoUrl = getIntent().getStringExtra("url");
    }

    public void initViews() {
        parentLayout = findViewById(R.id.parent);
        videoView = findViewById(R.id.videoView);
        progressDialog = new LoadingDialog2(this);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (newConfig.orientation == 2) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);

            // The display sides are swapped when assigned: if the metrics report a height of 1920
            // and a width of 1080, the layout becomes 1080 tall and 1920 wide; the portrait branch
            // assigns them unswapped.
            float height = KeyboardUtils.getDisplayMetrics(this).heightPixels;
            float width = KeyboardUtils.getDisplayMetrics(this).widthPixels;
            parentLayout.getLayoutParams().height = (int) (width);
            parentLayout.getLayoutParams().width = (int) (height);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears both flags together, so in portrait the window shows the status bar again and
            // the screen may turn off.
            attrs.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setAttributes(attrs);

            float height = KeyboardUtils.getDisplayMetrics(this).heightPixels;
            float width = KeyboardUtils.getDisplayMetrics(this).widthPixels;
            parentLayout.getLayoutParams().height = (int) (height);
            parentLayout.getLayoutParams().width = (int) (width);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_video_view_v1);
        initViews();
        readIntentUrl();
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing stops playback while the activity is hidden; onResume calls resume to pick it
        // back up.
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
