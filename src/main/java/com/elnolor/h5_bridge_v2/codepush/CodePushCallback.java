/*
 * Callback contract a package loader reports to. Package-level start, success, failure and ready
 * events are keyed by request path, and ready also carries an isPack flag. Per-resource start,
 * float progress and finish events are keyed by H5PackageResourceType.
 */
package com.elnolor.h5_bridge_v2.codepush;

import androidx.annotation.Nullable;

import com.elnolor.h5_bridge_v2.bean.H5PackageResourceType;

public interface CodePushCallback {
    void onPackageStart(@Nullable String requestPath, @Nullable String message);

    void onPackageSuccess(@Nullable String requestPath, @Nullable String message);

    void onPackageFailed(@Nullable String message);

    void onResourceStart(@Nullable H5PackageResourceType type, @Nullable String message);

    void onResourceProgress(@Nullable H5PackageResourceType type, float progress);

    void onResourceFinish(@Nullable H5PackageResourceType type, @Nullable String message);

    void onPackageReady(@Nullable String requestPath, @Nullable String message, boolean isPack);
}
