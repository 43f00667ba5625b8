/*
 * Forwards each request with the same method, body, scheme and host, and logs the current time.
 * When ErrorLog is enabled, it also logs the request body and the response body as indented JSON.
 * The response is returned to the caller unchanged and still readable.
 */
package app.statistics;

import com.obrinex.utils.DateUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import app.errorlog.ErrorLog;
import app.error.ErrorLogger;
import app.log.LogManager;

/**
 * Rebuilds big data requests and logs request and response bodies when enabled.
 */
public class StatisticsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < httpUrl.querySize(); i++) {
            map.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
        }
        DateUtils.logTime(System.currentTimeMillis(), "");
        // newBuilder starts from the full original URL, so the path and query parameters carry
        // over; scheme and host are set to their existing values.
        HttpUrl.Builder builder = httpUrl.newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());

        //Process the request and interact with the server
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();

        Response response = chain.proceed(newRequest);

        if (ErrorLog.isEnabled()) {
            BufferedSource source = response.body().source();
            // Long.MAX_VALUE asks the source to buffer the whole response body before it is read.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            Buffer copyBuffer = new Buffer();
            newRequest.body().writeTo(copyBuffer);
            String request2 = copyBuffer.readString(Charset.forName("UTF-8"));

            // Reading a clone leaves the original buffer intact, so the caller can still consume
            // the body.
            String response2 = buffer.clone().readString(Charset.forName("UTF-8"));

            try {
                JSONObject bodyJson = new JSONObject(request2);
                JSONObject responseJson = new JSONObject(response2);

                LogManager.debug("BigDataRequest", "url: " + newRequest.url().toString() + " body: " + bodyJson.toString(4));
                // Only the last path segment of the URL is logged with the response.
                LogManager.debug(
                        "BigDataResponse",
                        "code = " + response.code()
                                + " message = " + response.message()
                                + "  url = " + newRequest.url().pathSegments().get(newRequest.url().pathSize() - 1)
                                + " body = " +responseJson.toString(4));
            } catch (JSONException e) {
                // A body that is not a JSON object is logged as an error, and the response is
                // still returned.
                ErrorLogger.error(e);
            }
        }

        return response;
    }

}
