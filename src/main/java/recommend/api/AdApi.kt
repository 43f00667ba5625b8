/*
 * Declares the two coroutine-based HTTP calls of the ad service, with paths taken from ApiConfig
 * and resolved against the base URL set in ApiClient. One is a POST that sends a prebuilt body for
 * ad data, and the other is a GET that reads config entries by location code and client details.
 */
package recommend.api

import com.elnolor.recommend2.data.CodePushData
import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.request.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AdApi {
    @POST(ApiConfig.AD_RES_PATH)
    suspend fun postAdRes(@Body body: RequestBody): BaseResponse<MutableList<Data>>

    @GET(ApiConfig.CONFIG_PATH)
    suspend fun getConfig(@Query("code") locations: String,
                           @Query("a") country:String,
                           @Query("lang") lang:String,
                           @Query("c") channel:String,
                           @Query("v") version:String,
                           @Query("p") platform:String,
                          @Query("ucuid") ucuid:String
    ): BaseResponse<MutableList<CodePushData>>
}
