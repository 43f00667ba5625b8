/*
 * Receives upload outcomes: a result, an error, or progress for a local path.
 */
package com.obrinex.econetwork.file.upload;

public interface UploadCallback {
    void onSuccess(UploadResult result);
    void onProgress(String localPath, int progress);
    void onError(UploadError error);
}
