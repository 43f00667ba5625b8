/*
 * Asks the host for files of the given types; each result comes back as a path with its FileType.
 */
package com.obrinex.webview.jsbridge;

import com.obrinex.utils.file.FileType;

public interface FileRequestHandler {

    void requestFiles(String[] types, FileResultCallback callback);

    interface FileResultCallback {
        void onFileResult(String filePath, FileType fileType);
    }
}
