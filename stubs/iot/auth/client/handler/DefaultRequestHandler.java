/*
 * Stand-in for the Aliyun IoT auth client's request handler (vendor code, not served): it posts
 * the request's parameters, form-encoded, to the request's url (its schema, endpoint and path) and
 * hands the answer's body back. A status other than 2xx is a failure.
 */
package iot.auth.client.handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import iot.auth.client.Request2;
import iot.auth.client.Response2;
import iot.auth.client.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DefaultRequestHandler implements RequestHandler {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static final HttpSender SENDER = (url, body, method, headers, callback) -> {
        Request.Builder builder = new Request.Builder().url(url)
                .method(method, RequestBody.create(body, MediaType.parse("application/x-www-form-urlencoded")));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                callback.onResponse(new HttpResponse(response.code(), text));
            }
        });
    };

    @Override
    public void handle(Request2 request, ResponseCallback callback) {
        String url = RequestHelper.buildUrl(request, null);
        String body = RequestHelper.buildQueryString(RequestHelper.sanitizeParams(request.getParams()));
        SENDER.request(url, body, request.getMethodType().name(), new HashMap<>(), new SendCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() / 100 != 2) {
                    callback.onFailure(request, new IOException("HTTP " + response.getCode()));
                    return;
                }
                Response2 answer = new Response2();
                answer.setBody(response.getBody());
                callback.onResponse(request, answer);
            }

            @Override
            public void onFail(Exception e) {
                callback.onFailure(request, e);
            }
        });
    }
}
