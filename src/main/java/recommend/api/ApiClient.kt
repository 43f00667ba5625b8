package recommend.api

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
     * `RequestInterceptor`.
     */
    private fun createClient(): OkHttpClient {
        return  OkHttpClient.Builder()
                .j0(30, TimeUnit.SECONDS)
                .R0(30, TimeUnit.SECONDS)
                .k(30,TimeUnit.SECONDS)
                .c(RequestInterceptor())
                .build()
    }

    /**
     * The base URL is read when this runs. Retrofit requires it to end with "/" because the API
     * paths are relative.
     */
    fun createApi(): AdApi {
       return  Retrofit.Builder()
                .baseUrl(ApiConfig.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient()).build().create(AdApi::class.java)
    }
}
