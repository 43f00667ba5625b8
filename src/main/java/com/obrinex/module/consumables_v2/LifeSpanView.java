/*
 * Callbacks through which LifeSpanModel reports loading, loaded life spans, and load or reset
 * failures to the screen.
 */
package com.obrinex.module.consumables_v2;

import com.obrinex.module_sdk.bean.robotbean.AddAutoEmpty;

import java.util.ArrayList;

public interface LifeSpanView {
    void hideLoading();

    void showAutoEmpty(ArrayList<AddAutoEmpty> autoEmpties);

    void showLifeSpans(LifeSpan[] lifeSpans);

    void onLoadFailed();

    void onResetFailed();

    void showLoading();
}
