/*
 * Callback for a package load: the loaded package or an error, plus progress counts.
 */
package com.obrinex.codepush;

import androidx.annotation.NonNull;

public interface PackageCallback
{
    void onSuccess(@NonNull CodePushPackage codePushPackage);

    void onError(@NonNull Throwable throwable);

    void onProgress(long current, long max);
}
