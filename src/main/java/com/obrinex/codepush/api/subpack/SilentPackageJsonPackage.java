/*
 * Silent loader that checks the local copy against package.json under the given key.
 */
package com.obrinex.codepush.api.subpack;

import com.obrinex.codepush.api.interceptor.PackageJsonInterceptor;

public class SilentPackageJsonPackage extends SilentPackage {

    protected String jsonKey;

    public SilentPackageJsonPackage(String packageName, String packageKey) {
        super(packageName);
        setInterceptor(new PackageJsonInterceptor(packageKey));
    }
}
