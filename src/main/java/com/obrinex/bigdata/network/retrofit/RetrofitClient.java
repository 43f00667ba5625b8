package com.obrinex.bigdata.network.retrofit;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.bigdata.network.bean.Server;
import com.obrinex.bigdata.network.retrofit.api.BigdataApi;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The analytics server's calls: event batches go to the server in NetConstants, the server list
 * is asked of the one given.
 */
public class RetrofitClient {
    private final BigdataApi api;

    private RetrofitClient(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(BigdataApi.class);
    }

    /** A client of the analytics server now in NetConstants. */
    public static RetrofitClient getInstance() {
        return forBaseUrl(NetConstants.getApiBaseUrl());
    }

    public static RetrofitClient forBaseUrl(String baseUrl) {
        return new RetrofitClient(baseUrl);
    }

    public Observable<NetWorkResponse<Void>> post(RequestBody body) {
        return api.postEvents(body);
    }

    public Observable<NetWorkResponse<List<Server>>> queryServers(RequestBody body) {
        return api.fetchServers(body);
    }
}
