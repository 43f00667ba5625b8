/*
 * Callbacks that RecognizationPresenter uses to report loading, load results and save results back
 * to the screen.
 */
package com.obrinex.module.advance_mode_v1;

import com.obrinex.module.advance_mode_v1.pojo.Recognization;

public interface RecognizationView {
    void onRecognizationLoaded(Recognization recognization);

    void onSetFailed(boolean checked);

    void onSetSucceeded(boolean checked);

    void showLoading();

    void onGetFailed();
}
