package app.statistics;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.bigdata.network.retrofit.api.BigdataApi;
import com.obrinex.network.NetworkClient;

public class BigDataApiFactory {
    private static final String EMPTY_URL = "";

    /**
     * Obtain the default network interface
     *
     * @return Interface instance
     * @see NetConstants#getApiBaseUrl()
     */
    public static BigdataApi createDefaultApi() {

        return new NetworkClient.Builder()
                .addInterceptor(new StatisticsInterceptor())
                .baseUrl(NetConstants.getApiBaseUrl())
                .build()
                .create(BigdataApi.class);
    }

    /**
     * Set custom URL access
     *
     * @param url base URL
     * @return Interface instance
     */
    public static BigdataApi createApi(String url) {
        return new NetworkClient.Builder()
                .addInterceptor(new StatisticsInterceptor())
                .baseUrl(url)
                .build()
                .create(BigdataApi.class);
    }
}
