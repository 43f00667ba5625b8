/*
 * Declares Retrofit GET calls that return the raw response body, resolved from a file name against
 * the base URL or from a URL given at call time.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface DownloadApi{
    @GET("{fileName}")
    Call<ResponseBody> downloadFile(@Path("fileName") String fileName);

    @GET
    Call<ResponseBody> downloadByUrl(@Url String url);
}
