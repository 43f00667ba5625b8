/*
 * Retrofit interface with one GET call on a relative path, so the full URL depends on the base URL
 * of the Retrofit instance that creates it. The reply is parsed straight into UnReadMsgCount,
 * without the NetWorkResponse wrapper used by AuthCodeApi.
 */
package com.obrinex.econetwork.api;

import com.obrinex.econetwork.bean.echat.UnReadMsgCount;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VisitorApi {


    //查询游客未读消息数量
    @GET("getVisitorUnReadMsgCount/1.1")
    Observable<UnReadMsgCount> queryVisitorUnReadMsgCount(@Query("companyId") String companyId,
                                                 @Query("metaData") String metaData,
                                                 @Query("visitorId") String visitorId,
                                                 @Query("encryptVId") String encryptVId,
                                                 @Query("platformSign") String platformSign
    );


}
