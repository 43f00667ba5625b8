/*
 * Plays a video from a URL on a SurfaceView and sizes itself to cover the screen. Callers first
 * call setupPlayer, which stores the URL, registers for surface callbacks and creates the player.
 * When the surface is created, the player is bound to it and prepared on a new thread, and
 * onPrepared resizes the view and starts playback. Destroying the surface releases the player and
 * clears the field, so a later surfaceCreated builds a fresh player and prepares the stored URL
 * again.
 */
package com.elnolor.recommend2.widget;

import app.log.LogManager;

import logging.ErrorLogger;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.obrinex.utils.KeyboardUtils;

public class BootSurface extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener{
    String videoUrl;
    MediaPlayer mediaPlayer;
    SurfaceHolder holder;
    public BootSurface(Context context) {
        super(context);
    }

    private final String TAG = "BootSurface";

    public BootSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Blocking prepare, which is why it runs on startPreparing's thread; failures are only logged,
     * so onPrepared never fires and nothing plays.
     */
    private void prepareVideo(){
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();
        } catch (Exception e) {
            LogManager.info("BootSurface","Error" );
            ErrorLogger.logException(e);
        }
    }


    public void setupPlayer(String videoUrl) {
        this.videoUrl = videoUrl;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    public void startPreparing(){
        new Thread(()->{prepareVideo();}).start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Scales the view to cover the screen while keeping the video's ratio: a 1920x1080 video
        // on a 1080x1920 screen gives 1.78, which is not below 0.5625, so the height becomes 1920
        // and the width 3413, overflowing sideways.
        float videoProportion = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        DisplayMetrics displayMetrics = KeyboardUtils.getDisplayMetrics(getContext());
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float screenProportion = (float) screenWidth / (float) screenHeight;

        // The cast requires the view to sit in a RelativeLayout; any other parent layout throws
        // ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();


        if (videoProportion < screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }
        setLayoutParams(lp);

        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // The view becomes clickable only after playback has been set up.
        setClickable(true);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Re-creates the player after surfaceDestroyed cleared it, with the same listener and
        // screen-on setting as setupPlayer.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
        mediaPlayer.setDisplay(holder);
        startPreparing();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display before stopping and releasing; nulling the field lets the next
        // surfaceCreated build a new player.
        mediaPlayer.setDisplay(null);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


}
