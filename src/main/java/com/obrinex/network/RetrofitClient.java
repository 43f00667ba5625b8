package com.obrinex.network;

import retrofit2.Retrofit;

/**
 * The Retrofit client under the name its callers use: see NetworkClient.
 */
public class RetrofitClient extends NetworkClient {
    protected RetrofitClient(Retrofit retrofit) {
        super(retrofit);
    }
}
