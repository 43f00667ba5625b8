package com.obrinex.common_ui.dialog;

/**
 * 当前项变化监听器
 */
public interface IndexChangeListener {
    /**
     * 当前项变更时的处理
     *
     * @param index 当前索引
     */
    void onIndexChanged(int index);
}
