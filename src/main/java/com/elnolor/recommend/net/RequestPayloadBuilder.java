/*
 * Builds the JSON request sent to the recommend server as a "header" object and a "body" object.
 * The header holds fixed protocol fields, the request time and app and device details under
 * custom_params. The body holds the user id and token from AdManager, the time, the screen size
 * and five opt-in flags read from shared preferences. Each builder catches JSONException and logs
 * it, so a failure leaves a partial object instead of throwing.
 */
package com.elnolor.recommend.net;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.SpUtils;

import app.ads.AdManager;
import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPayloadBuilder {
    /**
     * Used for app, device, network and preference lookups; the screen size is read through
     * AdManager's context instead.
     */
    private Context context;

    public RequestPayloadBuilder(Context context) {
        this.context = context;
    }

    /**
     * Fresh builders on each call give current times and preference values.
     */
    public JSONObject buildRequestBody() {
        HeaderBuilder headerBuilder = new HeaderBuilder();
        BodyBuilder bodyBuilder = new BodyBuilder();
        JSONObject requestJo = new JSONObject();
        try {
            requestJo.put("header", headerBuilder.build());
            requestJo.put("body", bodyBuilder.build());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return requestJo;
    }

    /**
     * Inner class so that it can reach the outer context.
     */
    class HeaderBuilder {
        private final String dataCategory = "data_category";
        private final String dataMethod = "data_method";
        private final String dataCharset = "data_charset";
        private final String dataEncrypt = "data_encrypt";
        private final String appName = "app_name";
        private final String appVersion = "app_version";
        private final String phoneCity = "phone_city";
        private final String phoneModel = "phone_model";
        private final String phoneSystem = "phone_system";
        private final String phoneSn = "phone_sn";
        private final String phoneSystemVersion = "phone_system_version";
        private final String phoneSystemLanguage = "phone_system_language";
        private final String phoneNetworkStandard = "phone_networkstandard";
        private final String phoneSsid = "phone_ssid";
        private final String appChannel = "app_channel";
        private final String requestTime = "request_time";

        public JSONObject build() {
            JSONObject headerJo = new JSONObject();
            try {
                headerJo.put(dataCategory, "GlobalApp-Recommend");
                // The method name is always this value, whichever endpoint the payload is sent to.
                headerJo.put(dataMethod, "RetrieveUserProfile");
                headerJo.put(dataCharset, "utf-8");
                // Sent as the string "false", not a JSON boolean.
                headerJo.put(dataEncrypt, "false");
                // Milliseconds sent as a string, while occurrence_time in the body is a number.
                headerJo.put(requestTime, String.valueOf(System.currentTimeMillis()));
                JSONObject customParamsJo = new JSONObject();
                customParamsJo.put(appName, "GlobalApp");
                customParamsJo.put(appVersion, KeyboardUtils.getVersionName(context));
                customParamsJo.put(appChannel, KeyboardUtils.getChannel(context));
                customParamsJo.put(phoneSystemVersion, DeviceUtils.osVersion);
                // A fixed placeholder value, not a looked-up city.
                customParamsJo.put(phoneCity, "未知");
                customParamsJo.put(phoneModel, Build.MODEL);
                customParamsJo.put(phoneSystem, "Android");
                customParamsJo.put(phoneSystemLanguage, KeyboardUtils.getLanguage());
                customParamsJo.put(phoneSn, DeviceIdUtils.getUnionDeviceId(context));
                customParamsJo.put(phoneNetworkStandard, NetworkUtils.getNetworkTypeName(context));
                customParamsJo.put(phoneSsid, NetworkUtils.getWifiSsid(context));
                headerJo.put("custom_params", customParamsJo);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
            return headerJo;
        }
    }

    class BodyBuilder {
        private final String userId = "user_id";
        private final String screenSize = "screen_size";
        private final String occurrenceTime = "occurrence_time";
        private final String userToken = "user_token";
        private final String suggestOpt = "suggest_opt";

        public JSONObject build() {
            // This local shadows the field holding the key, so the key is read through
            // this.suggestOpt below.
            JSONObject suggestOpt = new JSONObject();
            try {
                // Each category becomes 1 or 0 according to readFlag.
                suggestOpt.put("SUGGESTION", readFlag("SUGGESTION"));
                suggestOpt.put("MARKETING", readFlag("MARKETING"));
                suggestOpt.put("QUESTIONNAIRE", readFlag("QUESTIONNAIRE"));
                suggestOpt.put("BENEFIT", readFlag("BENEFIT"));
                suggestOpt.put("INTRODUCTION", readFlag("INTRODUCTION"));
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
            JSONObject bodyJo = new JSONObject();
            try {
                // On Android, putting a null value removes the key, so when signed out user_id and
                // user_token are left out.
                bodyJo.put(userId, AdManager.getInstance().getUserId());
                bodyJo.put(userToken, AdManager.getInstance().getToken());
                bodyJo.put(occurrenceTime, System.currentTimeMillis());
                DisplayMetrics display = KeyboardUtils.getDisplayMetrics(AdManager.getInstance().getContext());
                // Width by height in pixels, for example "1080*2340".
                bodyJo.put(screenSize, String.format("%d*%d", display.widthPixels, display.heightPixels));
                bodyJo.put(this.suggestOpt, suggestOpt);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
            return bodyJo;
        }

        /**
         * Reads a string preference. A missing key defaults to "Y" and gives 1, and any other
         * stored value, such as "N", gives 0.
         */
        private int readFlag(String key) {
            String value = SpUtils.getString2(context, key, "Y");
            return "Y".equals(value) ? 1 : 0;
        }
    }
}
