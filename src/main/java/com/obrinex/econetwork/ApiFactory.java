package com.obrinex.econetwork;

import android.content.Context;

import app.config3.DeviceInfo2;

import com.obrinex.econetwork.api.AuthCodeApi;
import com.obrinex.econetwork.api.EcoNetworkApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's API server. The server is that of the environment
 * given to initRetrofit: "debug" or "release", or a url, such as that of a server on this machine,
 * used as given. Each API version ("v1", "v2", ...) is a folder under it. The open API (auth codes
 * for the IoT services) has its own server, the same one when a url is given. Each call carries the
 * app's country (DeviceInfo2.deviceId) as its "country" parameter.
 */
public class ApiFactory {
    private static final String RELEASE_HOST = "https://gl-api.acme-com.example/";
    private static final String DEBUG_HOST = "https://qas-gl-api.acme-com.example/";
    private static final String RELEASE_OPEN_HOST = "https://gl-openapi.acme-com.example/";
    private static final String DEBUG_OPEN_HOST = "https://qas-gl-openapi.acme-com.example/";
    private static final String DEFAULT_VERSION = "v1";

    private static String host = RELEASE_HOST;
    private static String openHost = RELEASE_OPEN_HOST;
    private static AuthCodeApi openApi;
    private static String channel;
    private static final Map<String, EcoNetworkApi> apis = new HashMap<>();
    private static OkHttpClient client;

    /**
     * Reads the app's channel from the manifest meta-data under channelKey (defaultChannel when
     * absent) and picks the server of env.
     */
    public static synchronized void initRetrofit(Context context, Class<?> appClass, String channelKey,
                                                 String defaultChannel, String env, String buildType) {
        channel = defaultChannel;
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString(channelKey) != null) {
                channel = meta.getString(channelKey);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // keep the default channel
        }
        if (env != null && env.contains("://")) {
            host = env.endsWith("/") ? env : env + "/";
            openHost = host;
        } else {
            host = "debug".equalsIgnoreCase(env) ? DEBUG_HOST : RELEASE_HOST;
            openHost = "debug".equalsIgnoreCase(env) ? DEBUG_OPEN_HOST : RELEASE_OPEN_HOST;
        }
        apis.clear();
        openApi = null;
        // The app version that the common parameters and the launcher's calls send.
        com.obrinex.econetwork.retrofit.config.NetworkConstants.setAppVersion(context);
    }

    public static String getChannel() {
        return channel;
    }

    public static EcoNetworkApi createNormalApi() {
        return createNormalApiVersion(DEFAULT_VERSION);
    }

    public static synchronized EcoNetworkApi createNormalApiVersion(String version) {
        EcoNetworkApi api = apis.get(version);
        if (api == null) {
            api = retrofit(host + version + "/").create(EcoNetworkApi.class);
            apis.put(version, api);
        }
        return api;
    }

    /**
     * Builds the open API's service, once the user has accepted the privacy terms and the app starts
     * its third-party services; the open API's calls live under "v1/global/".
     */
    public static synchronized void initThird(Context context) {
        openApi = retrofit(openHost + DEFAULT_VERSION + "/global/").create(AuthCodeApi.class);
    }

    /** The open API's service, built by initThird or, before it ran, now. */
    public static synchronized AuthCodeApi createOpenApi() {
        if (openApi == null) {
            initThird(null);
        }
        return openApi;
    }

    private static Retrofit retrofit(String baseUrl) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    // Each call names the country (region) the app runs under, as the cloud's common
                    // parameters do ("country", NetworkConstants.CommonParams): the cloud knows a user's
                    // area by the region the user signs up and signs in under.
                    .addInterceptor(chain -> DeviceInfo2.deviceId == null || DeviceInfo2.deviceId.isEmpty()
                            ? chain.proceed(chain.request())
                            : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                                    .addQueryParameter("country", DeviceInfo2.deviceId).build()).build()))
                    .build();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
