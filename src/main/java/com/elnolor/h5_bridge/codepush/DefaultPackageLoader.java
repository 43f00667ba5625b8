/*
 * This loader's load always downloads; because it has no versionKey, a failed update never falls
 * back to an earlier copy.
 */
package com.elnolor.h5_bridge.codepush;

import android.content.Context;

public class DefaultPackageLoader extends BasePackageLoader {
    public DefaultPackageLoader(String packageName) {
        super(packageName);
    }

    @Override
    public void load(Context context, PackageLoadListener listener) {
        downloadPackage(context, listener);
    }
}
