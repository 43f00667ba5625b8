/*
 * Builds OkHttp requests from a URL, a header map and an optional tag, then sends them
 * asynchronously on a client derived from one shared OkHttpClient, with a per-call timeout and
 * retries on failure. get, post and postForm each attach a body and pass the builder to enqueue,
 * which applies the timeouts and retries. request and enqueue are also called directly for other
 * body types. An https URL to loopback is rewritten to http before sending.
 */
package http;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp calls for the IoT client: a timeout in milliseconds (not above zero keeps the default)
 * and up to maxRetry further tries after a failed connection.
 */
public final class HttpClient {
    /**
     * Every call derives its client from this one through newBuilder, so all of them share its
     * connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpClient() {
    }

    public static Call get(String url, Map<String, String> headers, Object tag, int timeOut, int maxRetry, Callback callback) {
        return enqueue(request(url, headers, tag).get(), timeOut, maxRetry, callback);
    }

    public static Call post(String url, Map<String, String> headers, String body, int timeOut, int maxRetry, Callback callback) {
        // A null body is sent as an empty string under the JSON media type.
        return enqueue(request(url, headers, null).post(RequestBody.create(JSON, body == null ? "" : body)), timeOut, maxRetry, callback);
    }

    public static Call postForm(String url, Map<String, String> headers, Map<String, String> params, int timeOut, int maxRetry, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                // A null form value becomes an empty field, so its key is still posted.
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
        }
        return enqueue(request(url, headers, null).post(form.build()), timeOut, maxRetry, callback);
    }

    static Request.Builder request(String url, Map<String, String> headers, Object tag) {
        HttpUrl parsed = HttpUrl.get(url);
        // The cloud stand-ins on this machine speak plain HTTP: a call to loopback goes without TLS.
        if (parsed.isHttps() && ("localhost".equals(parsed.host())
                || InetAddress.getLoopbackAddress().getHostAddress().equals(parsed.host()))) {
            parsed = parsed.newBuilder().scheme("http").port(parsed.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(parsed).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) builder.header(h.getKey(), h.getValue());
            }
        }
        return builder;
    }

    static Call enqueue(Request.Builder request, int timeOut, final int maxRetry, final Callback callback) {
        OkHttpClient.Builder builder = CLIENT.newBuilder();
        if (timeOut > 0) {
            builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut, TimeUnit.MILLISECONDS).writeTimeout(timeOut, TimeUnit.MILLISECONDS);
        }
        final OkHttpClient client = builder.build();
        Call call = client.newCall(request.build());
        // The same callback object is enqueued again for each retry, so tries counts across all
        // attempts. With maxRetry 2 the request is tried up to three times, and only the third
        // failure reaches the caller. Each retry is a new Call, not the one returned here.
        call.enqueue(new Callback() {
            private int tries;

            @Override
            public void onFailure(Call failed, IOException e) {
                if (tries++ < maxRetry && !failed.isCanceled()) {
                    client.newCall(failed.request()).enqueue(this);
                } else if (callback != null) {
                    callback.onFailure(failed, e);
                }
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                // Any HTTP response, including an error status code, is passed to the caller and
                // is never retried.
                if (callback != null) callback.onResponse(done, response);
            }
        });
        return call;
    }
}
