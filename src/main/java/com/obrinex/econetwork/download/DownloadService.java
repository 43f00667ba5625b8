/*
 * Retrofit endpoints that return raw bodies: one resolves a file name against the base URL, the
 * other takes a full URL.
 */
package com.obrinex.econetwork.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface DownloadService {

    @GET("{fileName}")
    Call<ResponseBody> getFile(@Path("fileName") String fileName);

    @GET
    Call<ResponseBody> getFileByUrl(@Url String url);
}
