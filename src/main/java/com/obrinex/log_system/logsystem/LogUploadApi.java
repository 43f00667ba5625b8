/*
 * Retrofit interface for a multipart POST that sends named text parts and a single file part. The
 * server reply is parsed into UploadResponse.
 */
package com.obrinex.log_system.logsystem;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface LogUploadApi {
    /**
     * The leading slash resolves against the host of Retrofit's base URL, dropping any path the
     * base URL contains.
     */
    @POST("/upload/applog")
    @Multipart
    Call<UploadResponse> upload(@PartMap Map<String, RequestBody> params,
                                @Part MultipartBody.Part file);


}
