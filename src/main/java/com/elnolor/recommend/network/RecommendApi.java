/*
 * Retrofit declarations of the three recommendation endpoints. Each is a POST with an
 * Authorization header and a raw request body, and each returns an RxJava Observable of the
 * wrapped response: reminders, the user profile, and a record upload with no payload.
 */
package com.elnolor.recommend.network;

import com.elnolor.recommend.bean.Profile;
import com.elnolor.recommend.bean.RecommendResponse;
import com.elnolor.recommend.bean.Reminder;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface RecommendApi {

    @POST("userReminderResult/")
    Observable<RecommendResponse<Reminder>> fetchReminder(@Header("Authorization")String token, @Body RequestBody body);

    @POST("AppUser/RetrieveUserProfile")
    Observable<RecommendResponse<Profile>> fetchProfile(@Header("Authorization") String token, @Body RequestBody body);

    @POST("AppUser/record")
    Observable<RecommendResponse<Void>> postRecord(@Header("Authorization") String token, @Body RequestBody body);

}
