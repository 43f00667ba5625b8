/*
 * Implements AndServer's OnRegister hook. WebConfig instances are kept in a map keyed by package
 * name, and the "default" key holds H5V2WebConfig. onRegister runs the chosen config against a
 * fresh Delegate, then copies the websites and multipart setting the Delegate collected into the
 * server Register.
 */
package com.elnolor.h5_bridge_v2.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge_v2.andserver.H5V2WebConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {
    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new H5V2WebConfig());
    }

    @Override
    public void onRegister(Context context, String packageName, Register registry) {
        // A package name missing from the map falls back to the "default" entry, and so does null,
        // because HashMap accepts null keys.
        WebConfig config = mMap.get(packageName);
        if (config == null) {
            config = mMap.get("default");
        }
        if (config != null) {
            Delegate builder = Delegate.newInstance();
            config.onConfig(context, builder);
            List<Website> mapping = builder.getWebsites();
            if (mapping != null && !mapping.isEmpty()) {
                for (Website item : mapping) {
                    registry.addAdapter(item);
                }
            }
            // The multipart setting is passed through even when the config added no website.
            registry.setMultipart(builder.getMultipart());
        }
    }
}
