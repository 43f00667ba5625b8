package com.elnolor.h5_bridge.codepush;

/**
 * 描述：加载H5页面资源
 */
public class BrironiaPackageLoader extends HomePackageLoader {
    /**
     * Same loading rules as HomePackageLoader, but the brironia-android key is required.
     */
    public BrironiaPackageLoader(String packageName) {
        super(packageName);
        this.versionKey = BRIRONIA_KEY;
    }
}
