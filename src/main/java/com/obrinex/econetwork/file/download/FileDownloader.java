/*
 * Runs Retrofit file downloads, keeping one instance per base URL. Each instance has its own
 * OkHttp client whose interceptor wraps every response body in ProgressResponseBody, so reading
 * the body posts progress events. Each call is enqueued with the callback's releasingOnFailure
 * wrapper and stored in a static field for cancelCurrentDownload.
 */
package com.obrinex.econetwork.file.download;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 文件下载器
 *
 */

public class FileDownloader {

    private static Hashtable<String, FileDownloader> instances = new Hashtable<>();
    private FileService service;
    private Retrofit retrofit;
    private static final int TIMEOUT_SECONDS = 5;
    /**
     * Shared by all instances and overwritten by each downloadFile or downloadUrl call, so
     * cancelCurrentDownload reaches only the most recently started call.
     */
    private static Call<ResponseBody> currentCall;

    private FileDownloader(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(baseUrl)
                .build();
        service = retrofit.create(FileService.class);
    }

    /**
     * 取消正在下载的任务
     */
    public static void cancelCurrentDownload() {
        if (currentCall == null) {
            return;
        }
        if (!currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    public static FileDownloader getInstance(String baseUrl) {
        FileDownloader result = instances.get(baseUrl);
        if (result == null) {
            // The second lookup under the class lock stops two threads that both missed the first
            // get from building two instances for one base URL.
            synchronized (FileDownloader.class) {
                result = instances.get(baseUrl);
                if (result == null) {
                    result = new FileDownloader(baseUrl);
                    instances.put(baseUrl, result);
                }
            }
        }
        return result;
    }

    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to 5 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                // 包装响应体以上报下载进度
                return response.newBuilder()
                        .body(new ProgressResponseBody(response))
                        .build();
            }
        });
        return builder.build();
    }

    public void downloadFile(String fileName, DownloadCallback callback) {
        // Retrofit percent-encodes the @Path value, so "a/b.png" is requested as "a%2Fb.png" under
        // the base URL.
        Call<ResponseBody> call = service.getFileByName(fileName);
        currentCall = call;
        call.enqueue(callback.releasingOnFailure());
    }

    public void downloadUrl(String url, DownloadCallback callback) {
        Call<ResponseBody> call = service.getFileByUrl(url);
        currentCall = call;
        call.enqueue(callback.releasingOnFailure());
    }
}
