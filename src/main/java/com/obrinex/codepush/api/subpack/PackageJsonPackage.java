/*
 * Standard loader whose packages are checked against package.json under the given key.
 */
package com.obrinex.codepush.api.subpack;

import com.obrinex.codepush.api.interceptor.PackageJsonInterceptor;

public class PackageJsonPackage extends BasePackage {

    public PackageJsonPackage(String packageName, String packageKey) {
        super(packageName);
        setInterceptor(new PackageJsonInterceptor(packageKey));
    }

}
