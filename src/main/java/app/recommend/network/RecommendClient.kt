/*
 * Builds the Retrofit RecommendService. Each createService call creates a fresh OkHttp client with
 * 30-second read, write and connect timeouts and routes every request through SignInterceptor. It
 * also reads ApiConfig.URL at that moment, so the URL must already be set, or the lateinit access
 * throws.
 */
package app.recommend.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RecommendClient {
    companion object {
        var instance = RecommendClient()
    }

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(SignInterceptor())
            .build()
    }

    fun createService(): RecommendService {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient())
            .build()
            .create(RecommendService::class.java)
    }
}
