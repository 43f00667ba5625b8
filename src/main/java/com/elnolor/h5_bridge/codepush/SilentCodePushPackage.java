/*
 * Loader that only downloads; with versionKey left unset, a failed download ends in onCheckFailed
 * rather than an earlier copy.
 */
package com.elnolor.h5_bridge.codepush;

import android.content.Context;

public class SilentCodePushPackage extends CodePushPackage2 {

    public SilentCodePushPackage(String packageName) {
        super(packageName);
    }

    @Override
    public void load(Context context, CodePushListener listener) {
        this.download(context, listener, true);
    }
}
