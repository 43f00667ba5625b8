/*
 * Callback pair that reports an integer progress value and then signals completion.
 */
package com.elnolor.h5_bridge_v2.andserver;

public interface ProgressListener {
    void onProgress(int progress);
    void onComplete();
}
