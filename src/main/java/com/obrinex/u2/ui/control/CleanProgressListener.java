/*
 * Callbacks that report clean state and percent, elapsed clean time, and completion.
 */
package com.obrinex.u2.ui.control;

public interface CleanProgressListener {
    void onProgressChanged(int cleanState, int cleanPercent);

    void onProgress(int cleanTime);

    void onComplete();
}
