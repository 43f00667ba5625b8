/*
 * Results the water-level presenter reports back to its screen.
 */
package com.obrinex.module.water_yield_v1;

public interface WaterYieldCallback {

    void onError(String method);

    void onLoading();

    void onUploadTimeout();

    void onFinish();

    void onLevelChanged(int level);
}
