// Stand-in for the SVGA player (not served here): playback events, under the names the app's code calls.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** Playback finished. */
    void c();

    /** Playback started a new loop. */
    void b();

    void onStep(int frame, double percentage);
}
