/*
 * Decides whether the package at a local path can be used, and reports the version it found.
 */
package com.obrinex.codepush.api;

import android.content.Context;

import com.obrinex.codepush.api.subpack.BasePackage;

public interface PackageInterceptor {

    void init(Context context);

    boolean checkPackage(Context context, BasePackage basePackage, String path);

    String getVersion();
}
