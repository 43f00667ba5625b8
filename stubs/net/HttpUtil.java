// Stand-in for an HTTP helper (not served here): posts a body with headers through OkHttp.
package net;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtil() {
    }

    public static void post(String url, Map<String, String> headers, byte[] body, Callback callback) {
        String type = headers == null ? null : headers.get("content-type");
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(type == null ? null : MediaType.parse(type), body == null ? new byte[0] : body));
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
        }
        CLIENT.newCall(request.build()).enqueue(callback);
    }
}
