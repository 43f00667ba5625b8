/*
 * Builds the AdApi. Every createApi call makes a fresh Retrofit with a Gson converter and a fresh
 * OkHttpClient with 30-second connect, read and write timeouts.
 */
package recommend.api

import app.recommend.network.SignInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {


    companion object{
        var instance= ApiClient()
    }

    /**
     * Each call builds a new client. Every request made with it passes through
     * `SignInterceptor`.
     */
    private fun createClient(): OkHttpClient {
        return  OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS)
                .addInterceptor(SignInterceptor())
                .build()
    }

    fun createApi(): AdApi {
       // ApiConfig.URL is lateinit, so calling this before it is set throws
       // UninitializedPropertyAccessException. Retrofit also requires the base URL to end in "/".
       return  Retrofit.Builder()
                .baseUrl(ApiConfig.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient()).build().create(AdApi::class.java)
    }
}
