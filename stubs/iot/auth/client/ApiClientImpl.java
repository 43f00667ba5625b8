/*
 * Stand-in for the Aliyun IoT auth client (vendor code, not served): each request goes to the
 * handler that RequestHandlerFactory picks for it.
 */
package iot.auth.client;

import iot.auth.client.handler.RequestHandler;
import iot.auth.client.handler.RequestHandlerFactory;

public class ApiClientImpl implements ApiClient {
    private static final ApiClientImpl INSTANCE = new ApiClientImpl();
    private ClientConfig config;

    public static ApiClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void initialize(ClientConfig builder) {
        config = builder;
    }

    @Override
    public void send(Request2 request, ResponseCallback callback) {
        RequestHandler handler = new RequestHandlerFactory().createHandler(request);
        if (handler == null) {
            callback.onFailure(request, new IllegalArgumentException("no request"));
            return;
        }
        handler.handle(request, callback);
    }
}
