/*
 * Retrofit declarations that fetch a file as a raw body, either by a path under the base URL or by
 * a full URL.
 */
package com.obrinex.module.user_menu_v1.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface DownloadApi {
  @GET("{fileName}")
  Call<ResponseBody> downloadByName(@Path("fileName") String fileName);
  @GET
  Call<ResponseBody> downloadByUrl(@Url String url);
}
