/*
 * Builds and caches one Retrofit download client per base URL and starts file downloads through
 * it. getInstance returns the cached client, creating one under a class lock on a miss. Each
 * client's OkHttp stack wraps every response body in ProgressResponseBody, so reading the body
 * posts progress. Both download methods store the started call in one static field that all
 * clients share, and cancelCurrentCall acts on that field.
 */
package com.obrinex.econetwork.download;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 5;
    /**
     * Only the most recently started call is kept, so cancelCurrentCall cannot reach an earlier
     * download that is still running.
     */
    private static Call<ResponseBody> currentCall;
    private static Hashtable<String, ApiClient> clientCache = new Hashtable<>();
    private Retrofit retrofit;
    private DownloadService service;

    private ApiClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(buildHttpClient())
                .baseUrl(baseUrl)
                .build();
        service = retrofit.create(DownloadService.class);

    }

    public static void cancelCurrentCall() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    public static ApiClient getInstance(String baseUrl) {
        ApiClient client = clientCache.get(baseUrl);
        if (client == null) {
            synchronized (ApiClient.class) {
                // This second lookup inside the lock stops two threads that both missed from each
                // building a client for the same URL.
                client = clientCache.get(baseUrl);
                if (client == null) {
                    client = new ApiClient(baseUrl);
                    clientCache.put(baseUrl, client);
                }
            }
        }
        return client;
    }

    private OkHttpClient buildHttpClient() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Response response = chain.proceed(chain.request());
                // Replacing the body makes the callback read through ProgressResponseBody, which
                // posts a DownloadProgress on each read.
                return response.newBuilder().body(new ProgressResponseBody(response)).build();
            }
        });
        return client.build();
    }

    public void download(String fileName, FileDownloadCallback callback) {
        currentCall = service.getFile(fileName);
        // The wrapper, not the callback itself, is enqueued, so a transport failure ends progress
        // tracking before the subclass's onFailure runs.
        currentCall.enqueue(callback.releasingOnFailure());
    }

    public void downloadByUrl(String url, FileDownloadCallback callback) {
        currentCall = service.getFileByUrl(url);
        currentCall.enqueue(callback.releasingOnFailure());
    }


}
