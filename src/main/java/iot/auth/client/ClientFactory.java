/*
 * Returns whatever ApiClientImpl.getInstance supplies as the ApiClient and constructs no client
 * itself.
 */
package iot.auth.client;

public class ClientFactory {
    public ClientFactory() {
    }

    public ApiClient getClient() {
        return ApiClientImpl.getInstance();
    }
}
