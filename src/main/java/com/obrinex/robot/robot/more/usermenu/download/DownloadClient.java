/*
 * Builds and caches one Retrofit client per base URL and starts downloads that report progress.
 * Each client's OkHttp network interceptor wraps every response body in ProgressResponseBody,
 * whose reads post ProgressInfo on RxBus for DownloadCallback to receive. The last call started
 * from any instance is kept statically so cancelDownload can stop it.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadClient {
    private static final int TIMEOUT_SECONDS = 5;

    /**
     * Shared by all instances. Each new download replaces it, so only the most recent one can be
     * cancelled.
     */
    private static Call<ResponseBody> currentCall;

    private static Hashtable<String, DownloadClient> instances = new Hashtable<>();

    private Retrofit retrofit;
    private DownloadService service;

    private DownloadClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(baseUrl)
                .build();

        service = retrofit.create(DownloadService.class);
    }

    public static void cancelDownload() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    /**
     * Uses double-checked lookup. The unlocked get serves cached clients, and the second get under
     * the lock stops two threads from creating a client for the same URL.
     */
    public static DownloadClient getInstance(String baseUrl) {

        DownloadClient client = instances.get(baseUrl);
        if (client == null) {
            synchronized (DownloadClient.class) {
                client = instances.get(baseUrl);
                if (client == null) {
                    client = new DownloadClient(baseUrl);
                    instances.put(baseUrl, client);
                }
            }
        }
        return client;
    }

    /**
     * create OkHttpClient for retrofit
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write use OkHttp defaults.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }

    public void downloadFile(String fileName, final DownloadCallback callback) {

        currentCall = service.downloadFile(fileName);
        // The wrapper releases the callback's progress subscription when the call fails.
        currentCall.enqueue(callback.releasingOnFailure());
    }

    public void downloadUrl(String url, DownloadCallback callback) {

        currentCall = service.downloadUrl(url);
        currentCall.enqueue(callback.releasingOnFailure());
    }
}
