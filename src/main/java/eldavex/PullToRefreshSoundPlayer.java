package eldavex;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

/**
 * An implementation of OnPullEventListener which plays "sound effects" based on
 * the pull/refresh events.
 */
public class PullToRefreshSoundPlayer<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

    private final Context context;
    /**
     * One sound per state; a later setSoundForState call replaces the earlier entry.
     */
    private final HashMap<PullToRefreshBase.State, Integer> soundResIds;

    /**
     * At most one player is live at a time; each playSound replaces it.
     */
    private MediaPlayer player;

    /**
     * Creates a new instance of PullToRefreshSoundPlayer.
     *
     * @param context Context to be used
     */
    public PullToRefreshSoundPlayer(Context context) {
        this.context = context;
        soundResIds = new HashMap<PullToRefreshBase.State, Integer>();
    }

    /**
     * Plays a sound.
     *
     * @param resId Soud ResouceId to be played.
     */
    private void playSound(int resId) {
        // The previous sound is stopped and released first, so a new state cuts it off and its
        // native resources are freed.
        if (null != player) {
            player.stop();
            player.release();
        }

        // MediaPlayer.create returns null on failure. The field then stays null and no sound
        // plays.
        player = MediaPlayer.create(context, resId);
        if (null != player) {
            player.start();
        }
    }

    /**
     * Plays the sound registered for the new state, if any.
     */
    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // States with no registered sound are ignored and the current player keeps running.
        Integer soundResId = soundResIds.get(state);

        if (null != soundResId) {
            playSound(soundResId);
        }
    }

    public void setSoundForState(PullToRefreshBase.State state, int resId) {
        soundResIds.put(state, resId);
    }

    /**
     * Clears all the sounds
     */
    public void clearSounds() {
        // Only the mapping is cleared; a sound already playing continues.
        soundResIds.clear();
    }

    /**
     * May be null, and the object is released once the next sound plays.
     */
    public MediaPlayer getPlayer() {
        return player;
    }
}
