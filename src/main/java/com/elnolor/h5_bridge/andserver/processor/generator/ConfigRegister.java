package com.elnolor.h5_bridge.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge.andserver.ServerConfig;
import com.yanzhenjie.andserver.framework.config.a_2;
import com.yanzhenjie.andserver.framework.config.c_2;
import com.yanzhenjie.andserver.framework.website.e_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies the server config of a group, falling back to the default one.
 */
public final class ConfigRegister implements OnRegister {

    /**
     * One config per group name. "default" is always present after construction.
     */
    private Map<String, c_2> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new ServerConfig());
    }

    @Override
    public void onRegister(Context context, String flavor, Register registry) {
        // Only one config is applied, either the group's own or else the default. The two are
        // never merged.
        c_2 webConfig = mMap.get(flavor);
        if (webConfig == null) {
            webConfig = mMap.get("default");
        }
        if (webConfig != null) {
            a_2 configBuilder = a_2.e();
            webConfig.a(context, configBuilder);

            // Website handlers collected by the builder are registered before the finished config
            // is set.
            List<e_2> websiteList = configBuilder.d();
            if (websiteList != null && !websiteList.isEmpty()) {
                for (e_2 websiteHandler : websiteList) {
                    registry.addAdapter(websiteHandler);
                }
            }
            registry.setConfig(configBuilder.c());
        }
    }
}
