/*
 * Builds and refreshes the shared header sent with each event batch. buildHeader creates the
 * envelope fields plus a nested custom_params object of app and phone details. fillNetworkInfo
 * stamps the request time and adds network type and Wi-Fi SSID. fillNetworkIfPresent stamps the
 * time but refreshes the network fields only once fillNetworkInfo has added them. Both fill
 * methods change the given object in place.
 */
package com.obrinex.bigdata.utils;

import android.content.Context;
import android.os.Build;

import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParamsBuilder {
    private final String dataCategoryKey = "data_category";
    private final String dataMethodKey = "data_method";
    private final String dataCharsetKey = "data_charset";
    private final String dataEncryptKey = "data_encrypt";
    private final String appNameKey = "app_name";
    private final String appVersionKey = "app_version";
    private final String phoneCityKey = "phone_city";
    private final String phoneModelKey = "phone_model";
    private final String phoneSystemKey = "phone_system";
    private final String phoneSnKey = "phone_sn";
    private final String phoneSystemVersionKey = "phone_system_version";
    private final String phoneSystemLanguageKey = "phone_system_language";
    private final String phoneNetworkStandardKey = "phone_networkstandard";
    private final String phoneSsidKey = "phone_ssid";
    private final String appChannelKey = "app_channel";
    private final String requestTimeKey = "request_time";

    private Context context;

    public CommonParamsBuilder(Context context) {
        this.context = context;
    }

    /**
     * Network keys are not added here, so a header gets them only after fillNetworkInfo runs. On a
     * JSONException the partly filled object is still returned.
     */
    public JSONObject buildHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dataCategoryKey, "AppEvent");
            jsonObject.put(dataMethodKey, "ADD");
            jsonObject.put(dataCharsetKey, "utf-8");
            jsonObject.put(dataEncryptKey, "false");

            JSONObject customParams = new JSONObject();
            customParams.put(appNameKey, "VendorApp");
            customParams.put(appVersionKey, KeyboardUtils.getAppVersion(context));
            customParams.put(appChannelKey, KeyboardUtils.getAppChannel(context));
            customParams.put(phoneSystemVersionKey, DeviceUtils.systemVersion);
            customParams.put(phoneCityKey, "未知");
            customParams.put(phoneModelKey, Build.MODEL);
            customParams.put(phoneSystemKey, "Android");
            customParams.put(phoneSystemLanguageKey, KeyboardUtils.getSystemLanguage());
            customParams.put(phoneSnKey, DeviceIdUtils.getUnionDeviceId(context));
            jsonObject.put("custom_params", customParams);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return jsonObject;
    }

    public void fillNetworkIfPresent(JSONObject header){
        try {
            header.put(requestTimeKey, System.currentTimeMillis());
            JSONObject customParams = header.optJSONObject("custom_params");
            // Both keys must already exist. fillNetworkInfo writes them together, so in practice
            // this means it has run at least once.
            if(customParams.has(phoneNetworkStandardKey) && customParams.has(phoneSsidKey)) {
                customParams.put(phoneNetworkStandardKey, NetworkUtils.getNetworkTypeName(context));
                customParams.put(phoneSsidKey, NetworkUtils.getWifiSsid(context));
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    public void fillNetworkInfo(JSONObject header){
        try {
            header.put(requestTimeKey, System.currentTimeMillis());
            // Expects the custom_params object that buildHeader creates.
            JSONObject customParams = header.optJSONObject("custom_params");
            customParams.put(phoneNetworkStandardKey, NetworkUtils.getNetworkTypeName(context));
            customParams.put(phoneSsidKey, NetworkUtils.getWifiSsid(context));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

}
