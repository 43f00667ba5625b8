/*
 * Callback pair for something being shown or hidden.
 */
package com.obrinex.basic_map_v2.listener;

public interface LifecycleListener {
    void onShow();

    void onHide();
}
