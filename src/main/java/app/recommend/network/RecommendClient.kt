package app.recommend.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RecommendClient {
    companion object {
        /**
         * A mutable, shared instance that callers may replace.
         */
        var instance = RecommendClient()
    }

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .m0(30, TimeUnit.SECONDS)
            .W0(30, TimeUnit.SECONDS)
            .k(30, TimeUnit.SECONDS)
            .c(SignInterceptor())
            .build()
    }

    /**
     * Reads ApiConfig.URL at call time and builds a fresh Retrofit and OkHttpClient on every call.
     */
    fun createService(): RecommendService {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createHttpClient())
            .build()
            .create(RecommendService::class.java)
    }
}
