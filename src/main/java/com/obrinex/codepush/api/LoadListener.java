/*
 * Receives load outcomes by package name; NOT_FOUND is the failure text used when no local package
 * exists.
 */
package com.obrinex.codepush.api;

public interface LoadListener {
    String NOT_FOUND = "404";

    void onSuccess(String packageName, String version, String path);

    void onFailure(String packageName, String throwable);

    void onNoUpdate(String packageName);

    void onProgress(long progress, long maxProgress);
}
