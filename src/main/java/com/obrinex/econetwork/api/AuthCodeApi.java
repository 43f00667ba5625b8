/*
 * Retrofit GET call that sends a user id, access token, business type and device id as query
 * parameters and emits the NetWorkResponse-wrapped AuthCode reply through an RxJava Observable.
 */
package com.obrinex.econetwork.api;

import com.obrinex.econetwork.bean.AuthCode;
import com.obrinex.econetwork.retrofit.NetWorkResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthCodeApi {

    @GET(SystemMethod.AuthEndpoints.AUTH_CODE)
    Observable<NetWorkResponse<AuthCode>> getAuthCode(@Query("uid") String uid, @Query("accessToken")String accessToken, @Query("bizType")String bizType, @Query("deviceId")String deviceId);


}
