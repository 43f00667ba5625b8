/*
 * Declares two suspend Retrofit calls, both resolved against the Retrofit base URL. fetchConfig
 * sends its seven arguments as query parameters under the names given in the annotations, not
 * under the Kotlin parameter names. fetchAdResources posts the given body. Each result is
 * deserialized into BaseResponse by the Gson converter.
 */
package app.recommend.network

import com.elnolor.recommend2.data.CodePushData
import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.request.BaseResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendService {

    //获取配置信息
    @GET(ApiConfig.configPath)
    suspend fun fetchConfig(
        @Query("code")
        code: String,
        @Query("a")
        app: String,
        @Query("lang")
        lang: String,
        @Query("c")
        channel: String,
        @Query("v")
        version: String,
        @Query("p")
        platform: String,
        @Query("ucuid")
        ucuid: String
    ): BaseResponse<List<CodePushData>>

    //获取推广列表
    @POST(ApiConfig.adResPath)
    suspend fun fetchAdResources(@Body body: RequestBody?): BaseResponse<List<Data>>
}
