/*
 * Retrofit GET declarations for FileDownloader: fetch by name relative to the base URL, or by a
 * given URL.
 */
package com.obrinex.econetwork.file.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface FileService {
    @GET("{fileName}")
    Call<ResponseBody> getFileByName(@Path("fileName") String fileName);

    @GET
    Call<ResponseBody> getFileByUrl(@Url String url);
}
