/*
 * Signs each request with the same steps as ApiSignInterceptor but its own static key pair, chosen
 * by releaseMode at class load. signRequest adds a requestId and gathers the query parameters and
 * POST form fields. It then appends the timestamp, time zone, app key and the digest from sign.
 * sign merges those fields with fixed app and device values, sorts the keys and wraps the joined
 * text in the key prefix and secret.
 */
package com.obrinex.econetwork.retrofit.interceptor;

import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.TimeZoneUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LegacySignInterceptor extends BaseSignInterceptor {
    
    private String country, lang;
    private static String appKeyPrefix, appSecret;
    
    static {
        if (releaseMode) {
            appKeyPrefix = "";
            appSecret = "";
        } else {
            appKeyPrefix = "";
            appSecret = "";
        }
        
    }
    
    public LegacySignInterceptor(String country, String lang) {
        this.country = country;
        this.lang = lang;
    }
    
    @Override
    public Request signRequest(Request request) {
        HttpUrl.Builder authBuilder;
        HttpUrl url = request.url();
        // requestId goes in first so it is among the signed fields.
        authBuilder = url.newBuilder().scheme(url.scheme()).host(url.host()).
                addQueryParameter("requestId", APIConfig.generateUniqueId());
        url = authBuilder.build();
        Map<String, Object> postFields = new HashMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            postFields.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        String method = request.method();
        RequestBody body = request.body();
        // Form fields are read only from a POST FormBody; other bodies are not signed. Same-name
        // fields overwrite earlier query values in the map.
        if ("POST".equals(method) && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            if (formBody.size() > 0) {
                for (int i = 0; i < formBody.size(); i++) {
                    postFields.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        // Clock plus the base class timeOffset; the same string is placed in the URL and passed to
        // sign.
        final String authTimespan = String.valueOf(System.currentTimeMillis() + timeOffset);
        authBuilder = url.newBuilder().scheme(request.url().scheme()).host(request.url().host()).
                addQueryParameter("authTimespan", authTimespan).
                addQueryParameter("authTimeZone", TimeZoneUtils.getTimeZone()).
                addQueryParameter("authAppkey", appKeyPrefix).
                addQueryParameter("authSign", sign(postFields, authTimespan));
        url = authBuilder.build();
        
        // Keeps method and body; only the signed URL is new.
        return request.newBuilder().method(request.method(), request.body()).url(url).build();
    }
    
    @Override
    public String sign(Map<String, Object> params, final String ts) {
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("country", country);
        signParams.put("lang", lang);
        signParams.put("appCode", NetworkConstants.getAppCode());
        signParams.put("appVersion", NetworkConstants.getAppVersion());
        signParams.put("deviceId", NetworkConstants.getDeviceUUID());
        signParams.put("channel", APIConfig.getChannelId());
        signParams.put("deviceType", NetworkConstants.DEVICE_ANDROID);
        signParams.put("authTimespan", ts);
        signParams.put("authTimeZone", TimeZoneUtils.getTimeZone());
        // Request fields go in last and replace any fixed value with the same key.
        signParams.putAll(params);
        Set<String> keySet = signParams.keySet();
        String[] keyArray = new String[keySet.size()];
        keySet.toArray(keyArray);
        // Keys in String order, pairs concatenated without separators: fields {b=2, a=1} give
        // a=1b=2 among the fixed pairs.
        Arrays.sort(keyArray);
        StringBuffer signContent = new StringBuffer();
        for (String aKeyArray : keyArray) {
            signContent.append(aKeyArray).append("=").append(signParams.get(aKeyArray));
        }
        
        String sign = appKeyPrefix + new String(signContent) + appSecret;
        return StringUtils.digest(sign);
    }
}
