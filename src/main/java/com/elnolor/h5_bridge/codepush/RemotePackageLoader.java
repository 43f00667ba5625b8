/*
 * Loads a package through UpdateManager.loadVersioned for the given channel and reports itself as
 * incremental. On success it stores the path and version. On error or when there is no update, it
 * takes bundleVersion from the bundled assets package.json and leaves localUrl unchanged.
 */
package com.elnolor.h5_bridge.codepush;

import android.content.Context;

import com.obrinex.codepush.update.UpdateCallback;
import com.obrinex.codepush.update.UpdateManager;

public class RemotePackageLoader extends BasePackageLoader {
    private static final String TAG = "f";

    /**
     * Passed unchanged to loadVersioned together with the package name.
     */
    protected String channel;

    public RemotePackageLoader(String packageName, String channel) {
        super(packageName);
        this.channel = channel;
    }

    @Override
    public void load(Context context, PackageLoadListener listener) {
        UpdateManager.loadVersioned(context, packageName, channel, new UpdateCallback() {
            @Override
            public void onSuccess(String packageName, String version, String localPackagePath) {
                bundleVersion = version;
                localUrl = "file://" + localPackagePath;
                if (listener != null) {
                    listener.onLoaded(packageName, bundleVersion);
                }
            }


            @Override
            public void onProgress(long progress, long max) {

            }

            @Override
            public void onError(String packageName, String version) {
                // Uses the package name the callback reports, not the field; readAssetVersion may
                // return null or an empty string.
                bundleVersion = readAssetVersion(context, packageName + "/package.json");
                if (listener != null) {
                    listener.onVersionMismatch(packageName, version);
                }
            }


            @Override
            public void onNoUpdate(String packageName) {
                // Same asset lookup as onError, but the listener gets onLoadFailed instead.
                bundleVersion = readAssetVersion(context, packageName + "/package.json");
                if (listener != null) {
                    listener.onLoadFailed(packageName);
                }
            }
        });
    }

    @Override
    public boolean isIncremental() {
        return true;
    }
}
