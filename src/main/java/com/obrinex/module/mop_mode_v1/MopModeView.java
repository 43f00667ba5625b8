/*
 * Callbacks the presenter uses to drive the mode screen: load results, the cleaning state after
 * save, loading start, and the outcome of setting the mode.
 */
package com.obrinex.module.mop_mode_v1;

public interface MopModeView {
    /**
     * 显示设置信息
     */
    void onInfoLoaded(int sweepMode);

    /**
     * 点击保存后返回是否正在清扫
     */
    void onCleanStateChanged(boolean isCleaning);

    /**
     * 获取信息失败
     */
    void onRequestError(String msg);

    /**
     * 开始加载信息
     */
    void onLoadingStart();

    /**
     * 模式设置成功
     */
    void onModeSet(int sweepMode);

    /**
     * 模式设置失败
     */
    void onModeSetError();
}
