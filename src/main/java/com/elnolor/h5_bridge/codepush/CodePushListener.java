/*
 * Outcomes a package loader reports: a bundled copy, a fresh download, an older copy on disk, or
 * no usable package.
 */
package com.elnolor.h5_bridge.codepush;

public interface CodePushListener {
    void onLocalReady(String packageName, String version);

    void onUpdateReady(String packageName, String version);

    void onOldPackageReady(String packageName, String version, String newVersion);

    void onFailure(String packageName);

    void onCheckFailed(String packageName, String newVersion);
}
