/*
 * Registers the bundled "/h5v2/" asset folder as a website with the AndServer delegate, so the
 * embedded HTTP server can serve those asset files. ConfigRegister creates this config and calls
 * onConfig.
 */
package com.elnolor.h5_bridge_v2.andserver;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;

import app.log.LogManager;

import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

public final class H5V2WebConfig implements WebConfig {
    @NotNull
    private final String tag;

    public H5V2WebConfig() {
        this.tag = "H5V2WebConfig";
    }

    @Override
    public void onConfig(@Nullable Context context, @Nullable WebConfig.Delegate registry) {
        // Both arguments are nullable in the interface, and if either is missing nothing is
        // registered.
        if (context == null || registry == null) {
            return;
        }
        String entryDirectory = "/h5v2/";
        if (!TextUtils.isEmpty(entryDirectory)) {
            LogManager.debug(tag, "onConfig add AssetsWebsite: " + entryDirectory);
            registry.addWebsite(new AssetsWebsite(context, entryDirectory));
        }
    }
}
