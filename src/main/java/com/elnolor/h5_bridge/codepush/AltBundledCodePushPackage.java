/*
 * Bundled package that reads its required app version under SECONDARY_APP_KEY instead.
 */
package com.elnolor.h5_bridge.codepush;

public class AltBundledCodePushPackage extends BundledCodePushPackage {

    public AltBundledCodePushPackage(String packageName) {
        super(packageName);
        this.versionKey = SECONDARY_APP_KEY;
    }
}
