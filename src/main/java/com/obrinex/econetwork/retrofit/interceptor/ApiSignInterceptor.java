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

public class ApiSignInterceptor extends BaseSignInterceptor {
    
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
    
    public ApiSignInterceptor(String country, String lang) {
        this.country = country;
        this.lang = lang;
    }
    
    @Override
    public Request signRequest(Request request) {
        HttpUrl.Builder authBuilder;
        HttpUrl url = request.u();
        authBuilder = url.H().M(url.X()).x(url.F()).
                g("requestId", APIConfig.generateRequestId());
        url = authBuilder.h();
        Map<String, Object> postFields = new HashMap<>();
        for (int i = 0; i < com.obrinex.network.R().size(); i++) {
            postFields.put(url.Q(i), url.S(i));
        }
        String method = request.n();
        RequestBody body = request.f();
        if ("POST".equals(method) && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            if (formBody.e() > 0) {
                for (int i = 0; i < formBody.e(); i++) {
                    postFields.put(formBody.b(i), formBody.f(i));
                }
            }
        }
        final String authTimespan = String.valueOf(System.currentTimeMillis() + timeOffset);
        authBuilder = url.H().M(request.u().X()).x(request.u().F()).
                g("authTimespan", authTimespan).
                g("authTimeZone", TimeZoneUtils.getTimeZone()).
                g("authAppkey", appKeyPrefix).
                g("authSign", sign(postFields, authTimespan));
        url = authBuilder.h();
        
        return request.o().method(request.n(), request.f()).url(url).b();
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
        signParams.putAll(params);
        Set<String> keySet = signParams.keySet();
        String[] keyArray = new String[keySet.size()];
        keySet.toArray(keyArray);
        Arrays.sort(keyArray);
        StringBuffer signContent = new StringBuffer();
        for (String aKeyArray : keyArray) {
            signContent.append(aKeyArray).append("=").append(signParams.get(aKeyArray));
        }
        
        String sign = appKeyPrefix + new String(signContent) + appSecret;
        return StringUtils.digest(sign);
    }
}
