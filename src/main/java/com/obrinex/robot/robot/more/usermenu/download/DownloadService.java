/*
 * Retrofit endpoints returning the raw body: one fetches a file name under the base URL, the other
 * fetches a full URL as given.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit 下载service
 */
public interface DownloadService {

    @GET("{fileName}")
    Call<ResponseBody> downloadFile(@Path("fileName") String fileName);

    @GET
    Call<ResponseBody> downloadUrl(@Url String fileUrl);
}
