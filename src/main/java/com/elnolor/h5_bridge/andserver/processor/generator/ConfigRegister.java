/*
 * Applies a WebConfig to an AndServer Register for a server group. onRegister picks the config
 * stored for the flavor, or the "default" AppConfig when none matches, and lets it fill a fresh
 * Delegate. It then registers each Website the Delegate collected as an adapter and passes on the
 * Delegate's multipart setting.
 */
package com.elnolor.h5_bridge.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge.web.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies the server config of a group, falling back to the default one.
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String flavor, Register registry) {
        WebConfig webConfig = mMap.get(flavor);
        if (webConfig == null) {
            webConfig = mMap.get("default");
        }
        if (webConfig != null) {
            Delegate configBuilder = Delegate.newInstance();
            webConfig.onConfig(context, configBuilder);

            List<Website> websiteList = configBuilder.getWebsites();
            if (websiteList != null && !websiteList.isEmpty()) {
                for (Website websiteHandler : websiteList) {
                    registry.addAdapter(websiteHandler);
                }
            }
            // The multipart setting is passed on even when no websites were added; whatever the
            // config left in the Delegate is used.
            registry.setMultipart(configBuilder.getMultipart());
        }
    }
}
