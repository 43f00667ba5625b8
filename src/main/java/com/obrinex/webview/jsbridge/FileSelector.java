/*
 * Contract for picking files of given types; results arrive as content plus FileType through the
 * nested callback.
 */
package com.obrinex.webview.jsbridge;

import com.obrinex.utils.file.FileType;

/**
 * 添加File选择能力
 */
public interface FileSelector {

    void selectFiles(String[] types, FileSelectCallback callback);

    /**
     * 文件选择完成回调接口
     */
    public interface FileSelectCallback {
        void onFilesSelected(String content, FileType type);
    }
}
