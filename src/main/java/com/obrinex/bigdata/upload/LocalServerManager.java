/*
 * Finds and stores the analytics and recommendation base URLs. fetchServerUrls posts the app
 * country and language to a lookup endpoint and saves the first returned server's two URLs in the
 * bd_cache preferences. hasCachedServer reads them back and pushes them into NetConstants.
 * ApiUrlProvider reads the same bigdataUrl key, so a successful lookup also changes the base URL
 * it returns.
 */
package com.obrinex.bigdata.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.bigdata.network.bean.Server;
import com.obrinex.bigdata.network.retrofit.RetrofitCallback;
import com.obrinex.bigdata.network.retrofit.RetrofitClient;
import com.obrinex.bigdata.network.retrofit.response.ErrorInfo;
import com.obrinex.bigdata.network.retrofit.response.ResponseMapper;
import com.obrinex.configuration.AppConfig;
import rx.SchedulerProvider;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.TimeZoneUtils;
import logging.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalServerManager {
    private final String logTag = "LocalServer";
    private Context context;
    private boolean isTest;

    /**
     * isTest chooses the lookup host and keeps the stored recommendation URL from being applied.
     */
    public LocalServerManager(Context context, boolean isTest) {
        this.context = context;
        this.isTest = isTest;
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so a
     * following hasCachedServer sees the new value.
     */
    private void saveBigdataUrl(String url) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("bigdataUrl", url);
        editor.apply();
    }

    private void saveRecommendUrl(String url) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("recommendUrl", url);
        editor.apply();
    }

    /**
     * Sets the NetConstants API base on every call that finds a non-empty base URL. It sets the
     * recommendation base only when that URL is non-empty and isTest is false. It returns false
     * whenever the base URL is empty, even if a recommendation URL is stored.
     */
    public boolean hasCachedServer() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        String baseUrl = sharedPreferences.getString("bigdataUrl", "");
        String recommendUrl = sharedPreferences.getString("recommendUrl", "");
        Logger.debug("LocalServer", "bigdataUrl = " + baseUrl);
        Logger.debug("LocalServer", "recommendUrl = " + recommendUrl);
        if (StringUtils.isEmpty(baseUrl)) {
            Logger.debug("LocalServer", " base url not found !!! ");
            return false;
        }
        NetConstants.setApiBaseUrl(baseUrl);
        if (!(StringUtils.isEmpty(recommendUrl) || this.isTest)) {
            NetConstants.setRecommendBaseUrl(recommendUrl);
        }
        Logger.debug("LocalServer", " base url found !!! ");
        return true;
    }

    /**
     * Sends a header plus a one-element body array holding the app country and language from
     * AppConfig. The host depends on isTest. Errors are ignored, and any exception while
     * building the request is only printed.
     */
    public void fetchServerUrls() {
        try {
            JSONObject root = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject body = new JSONObject();
            // Uses the same key names as BigData.HeaderBean, with a fixed category and method for
            // the lookup.
            header.put("data_category", "Global-BigDataDomainForwardAPI");
            header.put("data_method", "ADD");
            header.put("data_charset", "utf-8");
            header.put("phone_timezone", TimeZoneUtils.getTimezone());
            header.put("data_encrypt", "false");
            JSONArray bodyArray = new JSONArray();
            body.put("app_country_code", AppConfig.countryCode);
            body.put("app_language_code", AppConfig.language);
            bodyArray.put(body);
            root.put("header", header);
            root.put("body", bodyArray);

            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    root.toString()
            );
            // Posts to the lookup host from NetConstants rather than to the stored base URL, so
            // the lookup can run before any URL has been saved.
            RetrofitClient.forBaseUrl(NetConstants.getBigdataBaseUrl(this.isTest)).queryServers(requestBody)
                    .map(new ResponseMapper<>())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(new RetrofitCallback<List<Server>>(this.context, false) {
                        @Override
                        public void onSuccess(List<Server> data) {
                            // A null or empty list leaves the stored URLs unchanged; when several
                            // servers come back, only the first is used.
                            if (data != null && data.size() > 0) {
                                String bigdataUrl = data.get(0).getApiAddress();
                                String recommendUrl = data.get(0).getRec_service_url();
                                // Only the API base is applied now; the recommendation URL takes
                                // effect the next time hasCachedServer runs.
                                NetConstants.setApiBaseUrl(bigdataUrl);
                                LocalServerManager.this.saveBigdataUrl(bigdataUrl);
                                LocalServerManager.this.saveRecommendUrl(recommendUrl);
                                Logger.debug("LocalServer", " get base url from server successful");
                            }
                        }
                        @Override
                        public void onError(ErrorInfo error) {}
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
