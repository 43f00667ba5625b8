// Stand-in for the SVGA player (not served here): playback events.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** Playback finished. */
    void onFinished();

    /** Playback started a new loop. */
    void onRepeat();

    void onStep(int frame, double percentage);
}
