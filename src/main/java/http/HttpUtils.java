package http;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The ngiot techs' calls: JSON and raw-byte posts and plain gets, through HttpClient's OkHttp
 * client with its default timeouts and no retries.
 */
public final class HttpUtils {
    private static final MediaType BYTES = MediaType.parse("application/octet-stream");

    private HttpUtils() {
    }

    public static Call get(String url, Map<String, String> headers, Object tag, Callback callback) {
        return HttpClient.get(url, headers, tag, -1, 0, callback);
    }

    public static Call postJson(String url, Map<String, String> headers, String json, Callback callback) {
        return HttpClient.post(url, headers, json, -1, 0, callback);
    }

    public static Call postBytes(String url, Map<String, String> headers, byte[] body, Callback callback) {
        return HttpClient.enqueue(HttpClient.request(url, headers, null)
                .post(RequestBody.create(BYTES, body == null ? new byte[0] : body)), -1, 0, callback);
    }
}
