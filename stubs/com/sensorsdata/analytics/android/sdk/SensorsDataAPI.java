// Stand-in for the Sensors Data analytics SDK (not served here): keeps its settings, uploads nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Track and property calls do nothing, and the anonymous ID is new each run; the SDK records
 * events and keeps its ID.
 */
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final String anonymousId = UUID.randomUUID().toString();
    private String loginId;
    private String serverUrl;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.serverUrl = options == null ? null : options.serverUrl;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void logout() {
        loginId = null;
    }

    public String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setFlushNetworkPolicy(int networkType) {
    }

    public void registerSuperProperties(JSONObject properties) {
    }

    public void unregisterSuperProperty(String key) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void deleteAll() {
    }
}
