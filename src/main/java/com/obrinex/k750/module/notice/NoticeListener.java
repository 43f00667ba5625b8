/*
 * Callbacks from a Notice for close, outside-tap cancel, page change and confirm.
 */
package com.obrinex.k750.module.notice;

public interface NoticeListener {
    // 关闭窗口
    void onClose(int index);

    void onCancel();

    // 页面改变
    void onPageSelected(int index);

    void onConfirm();
}
