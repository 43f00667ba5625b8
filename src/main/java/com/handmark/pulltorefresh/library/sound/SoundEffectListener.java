/*
 * Plays a raw sound resource when the pull view reports a state that has one registered, through a
 * single MediaPlayer that is replaced on each play. States without a sound stay silent.
 */
package com.handmark.pulltorefresh.library.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

/**
 * Plays the sound registered for a pull state whenever that state is reached.
 */
public class SoundEffectListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    private MediaPlayer mediaPlayer;
    private final Context context;
    private final HashMap<PullToRefreshBase.State, Integer> stateSounds;

    public SoundEffectListener(Context context) {
        this.context = context;
        stateSounds = new HashMap<>();
    }

    /**
     * The previous player is stopped and released first, so at most one plays. create returns null
     * on failure, hence the second check.
     */
    private void playSound(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, resId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, final PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        Integer resId = stateSounds.get(state);
        if (resId != null) {
            playSound(resId);
        }
    }


    /**
     * A second call for the same state replaces the earlier sound.
     */
    public void setSound(PullToRefreshBase.State state, int resId) {
        stateSounds.put(state, resId);
    }


    public void clearSounds() {
        stateSounds.clear();
    }


    /**
     * null until the first sound plays, and replaced and released by the next one.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

}
