/*
 * Callbacks an implementing screen provides for loading, errors, upload timeouts, level choice and
 * closing.
 */
package com.obrinex.module.water_yield_v1;

public interface WaterYieldView {
    public void showLoading();
    public void showError(String message);
    public void showUploadTimeout();
    public void selectLevel(int level);
    public void finishPage();
}
