/*
 * Builds one Retrofit client per base URL and starts downloads on it, wrapping every response body
 * so that it posts progress events. getInstance caches clients in a table keyed by the base URL
 * string. The latest call from any instance is kept in one static field, so cancelDownload stops
 * only the most recently started download, whichever client began it.
 */
package com.obrinex.module.user_menu_v1.download;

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
    /**
     * Applies only to connecting, while reads and writes keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 5;

    /**
     * Shared by all instances, and each new download replaces it.
     */
    private static Call<ResponseBody> currentCall;

    private static Hashtable<String, DownloadClient> instances = new Hashtable<>();

    private DownloadApi api;
    private Retrofit retrofit;


    public static void cancelDownload() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    private DownloadClient(String baseUrl) {
        retrofit = new Retrofit.Builder().client(buildClient()).baseUrl(baseUrl).build();
        api = retrofit.create(DownloadApi.class);
    }

    public static DownloadClient getInstance(String baseUrl) {
        // Double-checked: the unlocked get is the fast path, and the locked get stops two threads
        // from creating a client for the same URL. Hashtable already synchronizes each get and put
        // on its own.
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

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        //添加拦截器
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The body is swapped before Retrofit hands it over, so bytes are counted while
                // DownloadCallback copies them to disk.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse
                        .newBuilder()
                        .body(new ProgressResponseBody(originalResponse))
                        .build();
            }
        });

        return builder.build();
    }

    /**
     * The value is filled into the {fileName} path segment and resolved against the base URL.
     */
    public void downloadByName(String url, DownloadCallback callback) {
        currentCall = api.downloadByName(url);
        currentCall.enqueue(callback.releasingOnFailure());
    }

    public void downloadByUrl(String url, DownloadCallback callback) {
        currentCall = api.downloadByUrl(url);
        currentCall.enqueue(callback.releasingOnFailure());
    }
}
