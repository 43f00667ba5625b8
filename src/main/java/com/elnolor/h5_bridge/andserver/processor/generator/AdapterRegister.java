/*
 * Feeds HTTP handler adapters to an AndServer Register for a server group. onRegister looks up the
 * adapters stored for the given flavor, appends the ones stored under "default", and passes each
 * to registry.addAdapter. The map is filled only in the constructor, with a single default entry
 * holding one OtaFirmwareRoutes, so every flavor gets that adapter.
 */
package com.elnolor.h5_bridge.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge.web.OtaFirmwareRoutes;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the handler adapters of a group together with the default ones.
 */
public final class AdapterRegister implements OnRegister {

    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<HandlerAdapter> defaultList = new ArrayList<>();
        defaultList.add(new OtaFirmwareRoutes());
        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String flavor, Register registry) {
        List<HandlerAdapter> list = mMap.get(flavor);
        // A flavor with no entry starts from a fresh empty list, so only the default adapters are
        // registered for it.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<HandlerAdapter> defaultList = mMap.get("default");
        if (defaultList != null && !defaultList.isEmpty()) {
            list.addAll(defaultList);
        }
        if (!list.isEmpty()) {
            for (HandlerAdapter handler : list) {
                registry.addAdapter(handler);
            }
        }
    }
}
