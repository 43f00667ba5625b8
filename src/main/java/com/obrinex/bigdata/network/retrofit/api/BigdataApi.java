/*
 * Retrofit interface with two POST calls, each taking a prebuilt JSON RequestBody: postEvents
 * uploads an event batch and fetchServers requests server addresses. Both return RxJava
 * Observables.
 */
package com.obrinex.bigdata.network.retrofit.api;

import com.obrinex.bigdata.network.bean.Server;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BigdataApi {

    @POST(ApiPaths.API_PATH)
    Observable<NetWorkResponse<Void>> postEvents(@Body RequestBody body);

    @POST(ApiPaths.FORWARD_API_PATH)
    Observable<NetWorkResponse<List<Server>>> fetchServers(@Body RequestBody body);
}
