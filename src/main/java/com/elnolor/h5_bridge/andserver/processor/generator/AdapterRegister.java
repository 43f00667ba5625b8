package com.elnolor.h5_bridge.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge.andserver.OtaFirmwareMapping;
import com.yanzhenjie.andserver.framework.handler.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the handler adapters of a group together with the default ones.
 */
public final class AdapterRegister implements OnRegister {

    /**
     * Handler lists keyed by group name. The constructor always adds a "default" entry.
     */
    private Map<String, List<a_2>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<a_2> defaultList = new ArrayList<>();
        defaultList.add(new OtaFirmwareMapping());
        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String flavor, Register registry) {
        // A group's own handlers are registered first, then the defaults. An unknown group gets
        // only the defaults.
        List<a_2> list = mMap.get(flavor);
        if (list == null) {
            list = new ArrayList<>();
        }
        List<a_2> defaultList = mMap.get("default");
        if (defaultList != null && !defaultList.isEmpty()) {
            list.addAll(defaultList);
        }
        if (!list.isEmpty()) {
            for (a_2 handler : list) {
                registry.addAdapter(handler);
            }
        }
    }
}
