/*
 * Callbacks the presenter calls while loading, with load results, and with the outcome of saving
 * the state.
 */
package com.obrinex.module.advance_mode_v1;

import com.obrinex.module.advance_mode_v1.pojo.Recognization;

public interface RecognizeView {
    void showLoading();
    void onRequestFailed();
    void onRecognizationLoaded(Recognization model);
    void onStateChanged(boolean state);
    void onUploadFailed(boolean state);
}
