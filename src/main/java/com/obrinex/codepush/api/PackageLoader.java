/*
 * Loader contract: attach an interceptor, start a load, then read the package name and version.
 */
package com.obrinex.codepush.api;

import android.content.Context;

public interface PackageLoader {

    PackageLoader setInterceptor(PackageInterceptor interceptor);

    void load(Context context, boolean isManualCheck, LoadListener listener);

    String getPackageName();

    String getVersion();
}
