/*
 * Gives feedback after a read: a short tone, a vibration, or both, each only when switched on;
 * both are off until set. The tone generator is made on the first beep and kept until close, and a
 * beep after close makes a new one. The synchronized methods keep a beep and close from racing
 * over it.
 */
package com.google.mlkit.manage;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/** Beeps and vibrates once a code has been read. */
public class BeepManager {
    private static final int BEEP_MILLIS = 150;
    private static final long VIBRATE_MILLIS = 200L;

    private final Vibrator vibrator;
    private ToneGenerator tone;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep) {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            // The tone plays for BEEP_MILLIS, 150 ms, and the call does not wait for it to end.
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        }
        if (vibrate && vibrator != null) {
            // Skipped on devices where there is no vibrator service.
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
