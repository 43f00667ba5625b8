/*
 * Prefers a package that ships in assets. When an assets folder named after the package exists,
 * load never downloads and instead picks between the downloaded copy and the bundled one;
 * otherwise it downloads like the base class. Both local outcomes then call
 * UpdateManager.loadLanguage for the package.
 */
package com.elnolor.h5_bridge.codepush;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.codepush.update.UpdateManager;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.file.FileUtils2;

/**
 * 描述：加载H5页面资源
 */
public class HomePackageLoader extends BasePackageLoader {
    public HomePackageLoader(String packageName) {
        super(packageName);
        this.versionKey = ELNOLOR_HOME_KEY;
    }

    @Override
    public void load(Context context, PackageLoadListener listener) {
        // Checks the assets root, given as an empty path, for an entry named like the package.
        boolean flag = FileUtils2.existsInAssets(context, "", packageName);
        if (flag) {
            loadFromLocal(context, listener);
        } else {
            downloadPackage(context, listener);
        }
    }


    protected void loadFromLocal(Context context, PackageLoadListener listener) {
        String assetVersion = readAssetVersion(context, packageName + "/package.json");    //获取assets包的版本号
        String basePath = UpdateManager.getLocalPath(context, packageName);             //获取下载的主路径
        if (TextUtils.isEmpty(basePath)) {
            applyAssetFallback(context, assetVersion, listener);
            return;
        }
        String localPackagePath = basePath + "/" + packageName + "/dist";
        //读取本地json
        String[] localPack = readPackageVersion(context, localPackagePath);
        if (localPack == null) {
            applyAssetFallback(context, assetVersion, listener);
            return;
        }
        // The downloaded copy is chosen only when compareVersion(asset version, downloaded
        // version) and compareVersion(versionKey value, app version) are both non-negative; any
        // other case falls through to the assets.
        boolean jsonFeature = KeyboardUtils.compareVersion(assetVersion, localPack[0]) >= 0;
        if (jsonFeature) {
            String appVersion = KeyboardUtils.getAppVersion(context).trim();
            boolean kvFeature = KeyboardUtils.compareVersion(localPack[1], appVersion) >= 0;
            if (kvFeature) {
                localUrl = "file://" + localPackagePath;
                bundleVersion = localPack[0];
                if (listener != null) {
                    listener.onLoaded(packageName, bundleVersion);
                }
                UpdateManager.loadLanguage(context, packageName, null);
                return;
            }
        }
        applyAssetFallback(context, assetVersion, listener);
    }

    /**
     * bundleVersion becomes the asset version, which may be null or empty, and localUrl is not
     * touched, so it keeps any earlier value.
     */
    protected void applyAssetFallback(Context context, String assetVersion, PackageLoadListener listener) {
        bundleVersion = assetVersion;
        if (listener != null) {
            listener.onLocalFallback(packageName, assetVersion);
        }
        UpdateManager.loadLanguage(context, packageName, null);
    }

}
