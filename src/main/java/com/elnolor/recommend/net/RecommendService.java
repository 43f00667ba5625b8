/*
 * Retrofit declaration of three POST endpoints on the recommend server, for uploading behavior
 * records, posting reminder results and retrieving the user profile. Each takes the token in the
 * Authorization header and a raw request body, and returns an RxJava Observable of a
 * RecommendResponse wrapper typed to its payload.
 */
package com.elnolor.recommend.net;

import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.bean.Reminder;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface RecommendService {


    /**
     * Uploads user behavior records.
     */
 @POST("AppUser/record")
    Observable<RecommendResponse<Void>> uploadRecord(
            @Header("Authorization") String token, @Body RequestBody body);




    /**
     * Posts the result of a reminder.
     */

  @POST("userReminderResult/")
  Observable<RecommendResponse<Reminder>> fetchReminder(
          @Header("Authorization") String token, @Body RequestBody body);



    /**
     * 获取用户画像
     */
  @POST("AppUser/RetrieveUserProfile")
  Observable<RecommendResponse<Profile>> retrieveUserProfile(
          @Header("Authorization")String token,@Body RequestBody body);


}
