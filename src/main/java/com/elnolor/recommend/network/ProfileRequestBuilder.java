/*
 * Assembles the JSON payload for the RetrieveUserProfile call as an object holding a header and a
 * body. HeaderBuilder fills fixed protocol fields, the request time and a custom_params object
 * with app and device details. BodyBuilder adds the account identifiers, the current time, the
 * screen size and five opt-in flags read from shared preferences. Both inner classes use the
 * context given to the constructor, and JSON errors are printed rather than thrown, so partial
 * objects may be returned.
 */
package com.elnolor.recommend.network;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obrinex.utils.DeviceInfo2;
import com.obrinex.utils.KeyboardUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.ProcessUtils;
import com.obrinex.utils.SharedPrefsUtils;
import com.elnolor.recommend.RecommendManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequestBuilder {

    private Context context;

    /**
     * This context serves the app, device, network and preference lookups; the body's screen
     * metrics use RecommendManager's context instead.
     */
    public ProfileRequestBuilder(Context context) {

        this.context = context;
    }

    public JSONObject buildRequest() {
        HeaderBuilder hb = new HeaderBuilder();
        BodyBuilder bb = new BodyBuilder();

        JSONObject request = new JSONObject();
        try {
            // If a put fails, the request is still returned and may lack its header or body.
            request.put("header", hb.buildHeader());
            request.put("body", bb.buildBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * 构建请求头，应用和手机信息放在 custom_params 中
     */
    class HeaderBuilder {

        private final String categoryKey = "data_category";
        private final String methodKey = "data_method";
        private final String charsetKey = "data_charset";
        private final String encryptKey = "data_encrypt";

        private final String appNameKey = "app_name";
        private final String appVersionKey = "app_version";
        private final String appChannelKey = "app_channel";

        private final String phoneSystemVersionKey = "phone_system_version";
        private final String phoneCityKey = "phone_city";
        private final String phoneModelKey = "phone_model";
        private final String phoneSystemKey = "phone_system";
        private final String phoneSystemLanguageKey = "phone_system_language";
        private final String phoneSnKey = "phone_sn";
        private final String phoneNetworkStandardKey = "phone_networkstandard";
        private final String phoneSsidKey = "phone_ssid";

        private final String requestTimeKey = "request_time";

        public JSONObject buildHeader() {
            JSONObject header = new JSONObject();

            try {
                // The category and method name the profile call, the payload is declared utf-8 and
                // unencrypted, and request_time is epoch milliseconds sent as a string.
                header.put(categoryKey, "GlobalApp-Recommend");
                header.put(methodKey, "RetrieveUserProfile");
                header.put(charsetKey, "utf-8");
                header.put(encryptKey, "false");
                header.put(requestTimeKey, String.valueOf(System.currentTimeMillis()));

                JSONObject customParams = new JSONObject();
                customParams.put(appNameKey, "GlobalApp");
                customParams.put(appVersionKey, KeyboardUtils.getAppVersion(context));
                customParams.put(appChannelKey, KeyboardUtils.getAppChannel(context));
                customParams.put(phoneSystemVersionKey, DeviceInfo2.RELEASE);
                // The city is always sent as the same fixed string.
                customParams.put(phoneCityKey, "未知");
                customParams.put(phoneModelKey, Build.MODEL);
                customParams.put(phoneSystemKey, "Android");
                customParams.put(phoneSystemLanguageKey, KeyboardUtils.getLanguage());
                // phone_sn carries the device id from ProcessUtils; the network type and SSID are
                // read from NetworkUtils at call time.
                customParams.put(phoneSnKey, ProcessUtils.getDeviceId(context));
                customParams.put(phoneNetworkStandardKey, NetworkUtils.getNetworkType(context));
                customParams.put(phoneSsidKey, NetworkUtils.getSsid(context));

                header.put("custom_params", customParams);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return header;

        }

    }

    /**
     * 构建请求体：用户信息、屏幕尺寸和推荐开关
     */
    class BodyBuilder {

        private final String userIdKey = "user_id";
        private final String screenSizeKey = "screen_size";
        private final String occurrenceTimeKey = "occurrence_time";
        private final String userTokenKey = "user_token";
        private final String suggestOptKey = "suggest_opt";


        /**
         * Each flag defaults to on: a missing preference reads as Y and gives 1, and any other
         * stored value gives 0, so a stored N sends 0.
         */
        private int readSwitch(String which) {
            if ("Y".equals(SharedPrefsUtils.getString2(context, which, "Y"))) {
                return 1;
            } else {
                return 0;
            }
        }

        public JSONObject buildBody() {
            JSONObject suggestOpt = new JSONObject();
            try {
                suggestOpt.put("SUGGESTION", readSwitch("SUGGESTION"));
                suggestOpt.put("MARKETING", readSwitch("MARKETING"));
                suggestOpt.put("QUESTIONNAIRE", readSwitch("QUESTIONNAIRE"));
                suggestOpt.put("BENEFIT", readSwitch("BENEFIT"));
                suggestOpt.put("INTRODUCTION", readSwitch("INTRODUCTION"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject body = new JSONObject();
            try {
                // user_id comes from getItAccount and user_token from getIotAccount;
                // occurrence_time is epoch milliseconds as a number, unlike the string
                // request_time in the header.
                body.put(userIdKey, RecommendManager.getInstance().getItAccount());
                body.put(userTokenKey, RecommendManager.getInstance().getIotAccount());
                body.put(occurrenceTimeKey, System.currentTimeMillis());
                DisplayMetrics dm = KeyboardUtils.getDisplayMetrics(RecommendManager.getInstance().getContext());
                // The screen size is sent as width*height in pixels, such as 1080*1920, the same
                // form that BaseResourceCache parses from display sizes.
                body.put(screenSizeKey, String.format("%d*%d", dm.widthPixels, dm.heightPixels));
                body.put(suggestOptKey, suggestOpt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return body;
        }
    }
}
