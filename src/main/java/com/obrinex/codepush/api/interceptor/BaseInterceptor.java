/*
 * Shared base for interceptors that holds the version returned by getVersion; init does nothing
 * unless a subclass overrides it.
 */
package com.obrinex.codepush.api.interceptor;

import android.content.Context;

import com.obrinex.codepush.api.PackageInterceptor;

public abstract class BaseInterceptor implements PackageInterceptor {
    protected String version;

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void init(Context context) {

    }
}
