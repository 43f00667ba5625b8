/*
 * Outcome callbacks that the package loaders invoke, one for each result path; loaders skip the
 * call when the listener is null.
 */
package com.elnolor.h5_bridge.codepush;

public interface PackageLoadListener {
    /**
     * 资源包加载完成
     */
    void onLoaded(String packageName, String bundleVersion);

    /**
     * 更新出错时改用已下载的本地资源包
     */
    void onNewPackageLoaded(String packageName, String bundleVersion, String version);

    /**
     * 包加载失败
     */
    void onLoadFailed(String packageName);

    /**
     * 资源包更新出错
     */
    void onVersionMismatch(String packageName, String version);

    /**
     * 使用assets 资源
     */
    void onLocalFallback(String packageName, String assetVersion);
}
