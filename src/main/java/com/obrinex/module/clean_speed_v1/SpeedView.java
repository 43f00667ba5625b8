/*
 * Callbacks through which SpeedController reports load and save progress to the page.
 */
package com.obrinex.module.clean_speed_v1;

public interface SpeedView {
    void onError(String str);

    void onLoadStart();

    void onUploadFailed();

    void onSetSuccess();

    void onSpeedLoaded(int i);
}
