/*
 * Declares two Retrofit GETs returning raw bodies: one by full URL, one by file name under the
 * base URL.
 */
package com.obrinex.module.user_menu_v1.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<ResponseBody> getFileByUrl(@Url String url);

    @GET("{fileName}")
    Call<ResponseBody> getFileByName(@Path("fileName") String fileName);
}
