/*
 * Contract for querying a config value by key asynchronously, and for listing features.
 */
package wifi.config.api;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;

public interface ConfigApi {
    void queryConfig(String key, PayloadResponse<String> callback);

    String[] getFeatures();
}
