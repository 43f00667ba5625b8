/*
 * Resolves and stores the base addresses used for big-data uploads and recommendations.
 * loadCachedServer reads both URLs from the "bd_cache" preferences and, if a big-data URL is
 * present, installs it in NetConstants. fetchServerAddress asks a lookup endpoint for the
 * addresses by app country and language, installs the big-data URL at once, and saves both URLs
 * for later loadCachedServer calls. The qaEnv flag picks the lookup host and stops a cached
 * recommendation URL from replacing the default.
 */
package com.obrinex.bigdata.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import logging.ErrorLogger;
import app.log.LogManager;
import app.statistics.BaseStatisticsSubscriber;
import app.statistics.BigDataApiFactory;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.bigdata.network.bean.Server;
import com.obrinex.utils.DateUtils;
import com.obrinex.utils.StringUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrinex.network.error.ErrorResponse;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import scheduler.SchedulerProvider;

public class ServerAddressManager {
    private final String tag = "LocalServer";
    private Context context;
    private boolean qaEnv;

    public ServerAddressManager(Context context, boolean qaEnv) {
        this.context = context;
        this.qaEnv = qaEnv;
    }

    /**
     * apply writes to disk in the background, but SharedPreferences updates its in-memory copy at
     * once, so a following loadCachedServer already sees the new value.
     */
    private void saveBigdataUrl(String url){
        SharedPreferences preferences = context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bigdataUrl", url);
        editor.apply();
    }

    private void saveRecommendUrl(String url){
        SharedPreferences preferences = context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("recommendUrl", url);
        editor.apply();
    }

    /**
     * Returns true only when a non-empty big-data URL is stored; the recommendation URL is
     * optional. When it returns true, it also installs the URLs in NetConstants.
     */
    public boolean loadCachedServer(){
        SharedPreferences preferences = context.getSharedPreferences("bd_cache", Context.MODE_PRIVATE);
        String bigdataUrl = preferences.getString("bigdataUrl", "");
        String recommendUrl = preferences.getString("recommendUrl", "");
        LogManager.debug(tag, "bigdataUrl = " + bigdataUrl);
        LogManager.debug(tag, "recommendUrl = " + recommendUrl);
        if(!StringUtils.isEmpty(bigdataUrl)){
            NetConstants.setApiBaseUrl(bigdataUrl);
            // In the QA environment a cached recommendation URL is never applied, so the default
            // or selected recommendation server stays in use.
            if(!StringUtils.isEmpty(recommendUrl) && !qaEnv){
                NetConstants.setRecommendBaseUrl(recommendUrl);
            }
            LogManager.debug(tag, " base url found !!! ");
            return true;
        }else {
            LogManager.debug(tag, " base url not found !!! ");
            return false;
        }
    }

    /**
     * Builds a request in the same header/body envelope as event uploads, with a one-element body
     * holding country and language. The reply is handled asynchronously. Errors from the call are
     * ignored, and exceptions while building the request are only logged.
     */
    public void fetchServerAddress(){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject header = new JSONObject();
            header.put("data_category", "Global-BigDataDomainForwardAPI");
            header.put("data_method", "ADD");
            header.put("data_charset", "utf-8");
            header.put("phone_timezone", DateUtils.getTimeZone());
            header.put("data_encrypt", "false");
            JSONArray array = new JSONArray();
            JSONObject body = new JSONObject();
            body.put("app_country_code", LanguageManager.getInstance().getCountryInfo().getCountryCode());
            body.put("app_language_code", LanguageManager.getInstance().getLanguageInfo().getLanguageCode());
            array.put(body);
            jsonObject.put("header", header);
            jsonObject.put("body", array);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The lookup host depends only on qaEnv, not on any cached address.
            BigDataApiFactory.createApi(NetConstants.getBigdataBaseUrl(qaEnv))
                    .fetchServers(requestBody)
                    .map(new ResponseDataMapper<List<Server>>())
                    .compose(SchedulerProvider.io())
                    .subscribe(new BaseStatisticsSubscriber<List<Server>>(context,false) {
                        @Override
                        public void onSuccess(List<Server> result) {
                            // Only the first server entry is used. A null or empty reply changes
                            // nothing, so loadCachedServer keeps returning false until a later
                            // lookup succeeds.
                            if(result != null && result.size() > 0){
                               String apiAddress = result.get(0).getApiAddress();
                               String rec_service_url = result.get(0).getRec_service_url();
                               // Only the big-data URL takes effect now. The recommendation URL is
                               // just saved and is applied on the next loadCachedServer call.
                               NetConstants.setApiBaseUrl(apiAddress);
                               saveBigdataUrl(apiAddress);
                               saveRecommendUrl(rec_service_url);
                               LogManager.debug(tag, " get base url from server successful");
                            }
                        }
                        @Override
                        public void onErrorResult2(ErrorResponse error) {
                        }
                    });
        }catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
