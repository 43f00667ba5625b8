/*
 * Callbacks the presenter uses to drive the consumables screen's loading and results.
 */
package com.obrinex.module.consumables_v1;

public interface LifeSpanView {
    void showLoading();
    void onResetFailed();
    void onLifeSpansLoaded(LifeSpan[] lifeSpans);
    void hideLoading();
    void onLoadTimeout();
}
