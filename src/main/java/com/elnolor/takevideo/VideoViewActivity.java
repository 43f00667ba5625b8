/*
 * Plays the video whose address arrives under the key "url" in the parameters bundle, checking the
 * network first and showing a loading dialog until the player is ready. initParams stores the
 * address, and doBusiness passes it to checkNetworkAndPlay. That method either warns about a
 * missing connection, asks for confirmation on a mobile network, or goes straight to
 * startPlayback. The playback position is saved in onPause and restored in refreshData.
 * Orientation changes set or clear the keep-screen-on and full-screen flags and resize the parent
 * layout to the display.
 */
package com.elnolor.takevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.obrinex.base.component.BaseActivity;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.ToolAlert;

import language.LanguageHelper;

public class VideoViewActivity extends BaseActivity {
    RelativeLayout parentLayout;
    private VideoView videoView;
    /**
     * Milliseconds from getCurrentPosition, captured in onPause; it is zero until the first pause,
     * so an earlier refreshData seeks to the start.
     */
    private int resumePosition;
    private String videoUrl;
    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_view;
    }

    @Override
    public void initParams(Bundle parms) {
        // A missing key leaves videoUrl null, which checkNetworkAndPlay treats like an empty
        // address, so nothing plays.
        videoUrl = parms.getString("url");
    }

    @Override
    public void initView(View view) {
        parentLayout = view.findViewById(R.id.parent);
        videoView = view.findViewById(R.id.videoView);
        // Created once here and shared by the error listener and startPlayback, which show and
        // dismiss it.
        loadingDialog = new LoadingDialog();
        // The close button behaves like the back key.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // The loading dialog is dismissed on every error, but the no-network toast appears
            // only for MEDIA_ERROR_UNKNOWN while offline. Returning false leaves the error
            // unhandled, so VideoView's own error handling still runs.
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingDialog.dismiss();
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && !KeyboardUtils.isNetworkAvailable(
                        VideoViewActivity.this)) {
                    ToolAlert.showToast(VideoViewActivity.this, LanguageHelper.getString("lang_200110_135046_UJ53"));
                }
                return false;
            }
        });
    }

    @Override
    public void onLoginCancelled() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches resize the parent to the current display metrics; they differ only in
        // setting or clearing the two window flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            WindowManager.LayoutParams attrs = getHostActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getHostActivity().getWindow().setAttributes(attrs);
            float screenHeight = KeyboardUtils.getDisplayMetrics(this).heightPixels;
            float screenWidth = KeyboardUtils.getDisplayMetrics(this).widthPixels;
            // Here the height reading goes to height and the width reading to width, as in the
            // portrait branch.
            parentLayout.getLayoutParams().height = (int) screenHeight;
            parentLayout.getLayoutParams().width = (int) screenWidth;
        } else {
            WindowManager.LayoutParams attrs = getHostActivity().getWindow().getAttributes();
            // Clearing with AND-NOT removes just these two flags and keeps any other flags on the
            // window.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getHostActivity().getWindow().setAttributes(attrs);
            float screenHeight = KeyboardUtils.getDisplayMetrics(this).heightPixels;
            float screenWidth = KeyboardUtils.getDisplayMetrics(this).widthPixels;
            parentLayout.getLayoutParams().height = (int) screenHeight;
            parentLayout.getLayoutParams().width = (int) screenWidth;
        }
    }

    @Override
    protected void onPause() {
        // The position is read before pausing, so refreshData can seek back to it.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }


    @Override
    public void refreshData() {
        // Seeking before resume makes playback continue where onPause left it.
        videoView.seekTo(resumePosition);
        videoView.resume();
    }

    @Override
    public void destroy() {

    }

    @Override public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {

    }

    private void checkNetworkAndPlay(final String url) {
        // A null or empty address returns silently, with no toast and no playback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // When offline only a toast is shown, and playback is not retried when the connection
        // returns.
        if (!KeyboardUtils.isNetworkAvailable(this)) {
            ToolAlert.showToast(this, LanguageHelper.getString("lang_200110_135046_UJ53"));
        } else {
            // On a mobile network playback waits for the positive button, while the negative
            // button leaves the screen through onBackPressed.
            if (KeyboardUtils.isMobileNetwork(this)) {
                Dialog mDialog = new AlertDialog.Builder(this).setMessage(
                        LanguageHelper.getString("robotlanid_10223"))
                        .setNegativeButton(LanguageHelper.getString("common_cancel"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                })
                        .setPositiveButton(LanguageHelper.getString("lang_200110_135017_BkT8"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startPlayback(url);
                                    }
                                })
                        .create();
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                startPlayback(url);
            }
        }
    }

    private void startPlayback(final String url) {
        // A new MediaController is attached on each call and gives the user play, pause and seek
        // controls.
        MediaController controller = new MediaController(this);
        videoView.setMediaController(controller);
        // Uri.parse accepts remote addresses as well as local paths and content URIs.
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.requestFocus();
        // The loading dialog stays up until the player reports it is prepared or fails.
        loadingDialog.show(getSupportFragmentManager(),"videoShowing");
        // This listener only dismisses the dialog, since start was already requested above.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Playback begins here, using the address that initParams stored.
        checkNetworkAndPlay(videoUrl);
    }
}
