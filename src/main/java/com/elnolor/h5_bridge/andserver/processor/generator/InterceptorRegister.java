/*
 * Installs request interceptors into an AndServer Register for a server group. onRegister takes
 * the interceptors stored for the flavor, appends those under "default", and adds each through
 * registry.addInterceptor in list order, so group-specific ones come first. Only the default entry
 * exists, and it holds one LoggingInterceptor.
 */
package com.elnolor.h5_bridge.andserver.processor.generator;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import android.content.Context;

import com.elnolor.h5_bridge.web.LoggingInterceptor;
import com.yanzhenjie.andserver.framework.HandlerInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the interceptors of a group together with the default ones.
 */
public final class InterceptorRegister implements OnRegister {

    private Map<String, List<HandlerInterceptor>> mMap = new HashMap<>();

    public InterceptorRegister() {
        List<HandlerInterceptor> defaultList = new ArrayList<>();
        defaultList.add(new LoggingInterceptor());
        mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String flavor, Register registry) {
        // A flavor with no entry starts from an empty list, which leaves just the default
        // interceptors to install.
        List<HandlerInterceptor> list = mMap.get(flavor);
        if (list == null) {
            list = new ArrayList<>();
        }
        List<HandlerInterceptor> defaultList = mMap.get("default");
        if (defaultList != null && !defaultList.isEmpty()) {
            list.addAll(defaultList);
        }
        if (!list.isEmpty()) {
            for (HandlerInterceptor interceptor : list) {
                registry.addInterceptor(interceptor);
            }
        }
    }
}
