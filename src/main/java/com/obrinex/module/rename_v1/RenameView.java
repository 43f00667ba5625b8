/*
 * Callbacks RenameRepository uses to drive the rename screen through loading, loaded names and
 * save results.
 */
package com.obrinex.module.rename_v1;

public interface RenameView {
    // 请求开始，loading显示
    void onRenameStart();

    // 获取事件，成功
    void onNameLoaded(String defaultName, String currentName);

    /**
     * 设置，失败
     */
    void onRenameFailed();

    // 设置事件，成功
    void onRenameSucceeded();

    // 获取失败，或返回解析结果为null
    void onRenameTimeout();
}
