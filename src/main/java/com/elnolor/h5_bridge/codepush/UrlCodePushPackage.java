package com.elnolor.h5_bridge.codepush;

import android.content.Context;

import com.obrinex.codepush.api.CodePushApi;
import com.obrinex.codepush.api.LoadListener;

public class UrlCodePushPackage extends CodePushPackage2 {

    private static final String TAG = "f";

    /**
     * Holds the constructor's url argument for loadJsonPackage; the inherited url field is
     * separate and is set only on success.
     */
    protected String key;

    public UrlCodePushPackage(String packageName, String url) {
        super(packageName);
        this.key = url;
    }

    @Override
    public boolean isUrlPackage() {
        return true;
    }

    @Override
    public void load(Context context, CodePushListener listener) {
        CodePushApi.loadJsonPackage(context, this.packageName, this.key, new LoadListener() {
            @Override
            public void onSuccess(String packageName, String newVersion, String path) {
                UrlCodePushPackage.this.version = newVersion;
                UrlCodePushPackage.this.url = "file://" + path;
                if (listener != null) {
                    listener.onUpdateReady(packageName, newVersion);
                }

            }

            @Override
            public void onFailure(String packageName, String newVersion) {
                // The asset path uses the callback's packageName; version becomes null if that
                // file is empty or not JSON, and url is left unchanged.
                UrlCodePushPackage.this.version = UrlCodePushPackage.this.readVersion(context, packageName + "/package.json");
                if (listener != null) {
                    listener.onCheckFailed(packageName, newVersion);
                }

            }

            @Override
            public void onNoUpdate(String packageName) {
                UrlCodePushPackage.this.version = UrlCodePushPackage.this.readVersion(context, packageName + "/package.json");
                if (listener != null) {
                    listener.onFailure(packageName);
                }

            }

            @Override
            public void onProgress(long progress, long max) {
            }
        });
    }
}
