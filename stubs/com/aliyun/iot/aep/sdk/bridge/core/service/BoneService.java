/*
 * Stand-in for the Aliyun "Bone" JS bridge SDK (vendor code, not served): a bridge service that
 * pages' calls are handed to, between its initialisation and its end.
 */
package com.aliyun.iot.aep.sdk.bridge.core.service;

import android.content.Context;

import com.aliyun.iot.aep.sdk.bridge.core.context.JSContext;

public interface BoneService {
    void onInitialize(Context context);

    boolean onCall(JSContext context, BoneCall call, BoneCallback callback);

    void onDestroy();
}
