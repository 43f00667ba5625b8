/*
 * Resolves the analytics host and builds the API URL from it, as one lazily created instance. The
 * host comes from the bigdataUrl entry in the bd_cache preferences. It falls back to the default
 * host when no context is known or the entry is empty, and getApiUrl appends the fixed API path.
 */
package com.obrinex.bigdata.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ApiUrlProvider {
    private static ApiUrlProvider instance;
    private Context context;

    // 统一索引路径
    private String apiPath = "/Client_APPBuried/api/";
    // 默认域名（保底）
    private String defaultHost = "https://analytics-as.example";

    private ApiUrlProvider() {
        // 私有构造，防止外部 new
    }

    public static ApiUrlProvider getInstance() {
        if (instance == null) {
            instance = new ApiUrlProvider();
        }
        return instance;
    }

    /**
     * Uses the context from setContext or from the last getBaseUrl call. For example, a stored
     * host H yields H followed by /Client_APPBuried/api/.
     */
    public String getApiUrl() {
        // 拼接：域名 + 接口路径
        return getBaseUrl(this.context) + apiPath;
    }
    public void setContext(Context context){
        this.context = context;
    }

    public String getBaseUrl(Context context) {
       if(context == null){
           return defaultHost;
       }else{
           // Remembering the context lets getApiUrl, which takes no context, read the same
           // preferences later.
           this.context = context;
       }
        SharedPreferences sp = context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        String url = sp.getString("bigdataUrl", "");
        if (TextUtils.isEmpty(url)) {
            url = defaultHost;
        }
        return url;
    }
}
