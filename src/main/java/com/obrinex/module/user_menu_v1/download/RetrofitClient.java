/*
 * Provides one Retrofit client per base URL for downloading files as raw response bodies.
 * getInstance caches clients in a static table and builds each with an OkHttp client whose
 * interceptor wraps every response body in a ProgressResponseBody. downloadFile and
 * downloadFromUrl start asynchronous calls and record the latest one in a static field shared by
 * all instances, which cancelRequest cancels.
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

public class RetrofitClient {

    private Retrofit retrofit;
    private ApiService apiService;
    /**
     * Keyed by base URL; getInstance adds a class lock so two threads cannot both build a client
     * for the same URL.
     */
    private static Hashtable<String, RetrofitClient> instances = new Hashtable<>();
    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 5;
    /**
     * Static, so it holds only the most recently started call across every base URL; each new
     * download overwrites it, putting the earlier call out of cancelRequest's reach.
     */
    private static Call<ResponseBody> currentCall;

    private RetrofitClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(createClient())
                .baseUrl(baseUrl)
                .build();

        apiService = retrofit.create(ApiService.class);

    }

    public static void cancelRequest () {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
    }

    public static RetrofitClient getInstance(String baseUrl) {
        // An unlocked lookup comes first; the second lookup inside the lock catches a client
        // another thread created in between.
        RetrofitClient client = instances.get(baseUrl);
        if (client == null) {
            synchronized (RetrofitClient.class) {
                client = instances.get(baseUrl);
                if (client == null) {
                    client = new RetrofitClient(baseUrl);
                    instances.put(baseUrl, client);
                }
            }
        }
        return client;
    }

    /**
     *
     * 自定义OkhttpClient
     */
    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        //添加拦截器
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new
                        ProgressResponseBody(originalResponse))
                        .build();
            }
        });

        return builder.build();
    }


    /**
     * 根据文件名下载文件
     */
    public void downloadFile(String fileName, DownloadCallback callback) {
        // The callback passed to enqueue runs when the response or failure arrives; the call
        // itself returns at once.
        currentCall = apiService.getFileByName(fileName);
        currentCall.enqueue(callback);
    }

    public void downloadFromUrl(String url, DownloadCallback callback) {
        currentCall = apiService.getFileByUrl(url);
        currentCall.enqueue(callback);

    }
}
