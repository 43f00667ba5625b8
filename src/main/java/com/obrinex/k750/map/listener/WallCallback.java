/*
 * Callback pair for a wall dialog: one call for cancel, one for confirm.
 */
package com.obrinex.k750.map.listener;

public interface WallCallback {

    /**
     * 点击取消
     */
    void onCancel();

    /**
     * 点击确认
     */
    void onConfirm();
}
