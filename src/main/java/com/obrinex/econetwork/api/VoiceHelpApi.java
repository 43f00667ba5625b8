/*
 * Two Retrofit calls with RxJava results: one posts a request body built by the caller, the other
 * fetches help content for a product id and language.
 */
package com.obrinex.econetwork.api;

import com.obrinex.econetwork.bean.iot.FaqProductDetail;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VoiceHelpApi {

    /**
     * The body goes out exactly as the caller built it, and the reply stays untyped as Object.
     */
    @POST(SystemMethod.PimEndpoints.VOICE_GET)
    Observable<Object> postVoice(@Body RequestBody requestBody);

    @GET(SystemMethod.PimEndpoints.APP_HELP_HOME)
    Observable<FaqProductDetail> getHelpHome(@Query("pid") String pid,@Query("lang") String lang,@Query("defaultLang") String defaultLang);
}
