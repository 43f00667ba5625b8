/*
 * Callback through which loaders report one package's outcome: success with version and folder, no
 * update, an error message, or download progress.
 */
package com.obrinex.codepush.update;

/**
 * 包下载/更新回调
 *
 */
public interface UpdateCallback {
    /**
     * Sent as the onError message when no local package folder can be found.
     */
    String NOT_FOUND = "404";
    /**
     * 更新成功回调
     *
     */
    void onSuccess(String packageName, String version, String folder);

    /**
     * 当前版本不需要更新
     */
    void onNoUpdate(String packageName);

    /**
     * 下载失败
     *
     * @param message 失败原因
     */
    void onError(String packageName, String message);

    /**
     * 下载进度
     */
    void onProgress(long total, long received);
}
