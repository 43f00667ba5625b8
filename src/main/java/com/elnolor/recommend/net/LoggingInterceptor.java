/*
 * OkHttp interceptor that resends each request with the same method, body and URL. When ErrorLog
 * is enabled, it logs the request and response JSON with the user token masked. logLong splits
 * long text into chunks of at most 3999 characters. Any failure while logging is caught, so the
 * response is always passed back.
 */
package com.elnolor.recommend.net;

import com.obrinex.utils.DateUtils;

import app.errorlog.ErrorLog;
import app.log.LogManager;
import logging.ErrorLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class LoggingInterceptor
        implements Interceptor {

    /**
     * Chunk size used by logLong.
     */
    private static int MAX_LOG_LENGTH = 3999;

    /**
     * A 9000-character text logs 3999 at debug level, and the remaining 5001 exceed the limit, so
     * it recurses on them. That call logs 3999 more and then the last 1002 at debug level. Only a
     * text of at most 3999 characters from the start is logged at error level.
     */
    public static void logLong(String tag, String text) {
        if (text.length() > MAX_LOG_LENGTH) {
            LogManager.debug(tag, text.substring(0, MAX_LOG_LENGTH));
            int remaining = text.length() - MAX_LOG_LENGTH;
            if (remaining > MAX_LOG_LENGTH) {
                logLong(tag, text.substring(MAX_LOG_LENGTH, text.length()));
            } else {
                LogManager.debug(tag, text.substring(MAX_LOG_LENGTH, text.length()));
            }
        } else {
            LogManager.error(tag, text);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain)
            throws IOException {
        Request request = chain.request();
        Map<String, String> headMap = new HashMap<>();

        for (int i = 0; i < request.url().queryParameterNames().size(); i++) {
            headMap.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
        }

        DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
        // The rebuilt URL keeps the original scheme, host, path and query.
        HttpUrl.Builder headerBuilder = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());
        Request newRequest = request.newBuilder().method(request.method(), request.body()).url(headerBuilder.build()).build();
        Response response = chain.proceed(newRequest);
        if (ErrorLog.isEnabled()){
            try {
                BufferedSource responseBody = response.body().source();
                // Buffers the whole body. Reading a clone of the buffer later leaves it intact, so
                // the caller can still read the response.
                responseBody.request(Long.MAX_VALUE); //缓冲整个正文
                Buffer responseBuffer = responseBody.buffer();
                Buffer copy = new Buffer();
                // A request without a body throws here, and the catch below skips logging for that
                // call.
                newRequest.body().writeTo(copy);
                Charset requestBodyCharset = Charset.forName("UTF-8"); //指定编码
                String requestBody = copy.readString(requestBodyCharset); //将缓冲区中的内容输出为指定编码
                Charset responseBodyCharset = Charset.forName("UTF-8"); //指定解码
                String responseBodyString = responseBuffer.clone().readString(responseBodyCharset);  //获取纯文本的主体，并复制它

                // Both bodies must be JSON objects; otherwise a JSONException skips the log lines.
                JSONObject requestJo = new JSONObject(requestBody);
                // Keep the user token out of the log
                JSONObject requestBodyJo = requestJo.optJSONObject("body");
                // Only body.user_token is masked, and only in this parsed copy; the request was
                // already sent unchanged.
                if (requestBodyJo != null && requestBodyJo.has("user_token")) {
                    requestBodyJo.put("user_token", "***");
                }
                JSONObject responseJo = new JSONObject(responseBodyString);
                logLong("UpdateProfile.Request", "url: " + newRequest.url().toString() + " body: " + requestJo.toString(4));
                // Only the last path segment of the URL is logged, for example
                // "RetrieveUserProfile", with the JSON indented by four spaces.
                logLong("UpdateProfile.response", "code = " + response.code() + " message = " + response.message() + "  url = " + newRequest.url().pathSegments().get(newRequest.url().pathSize() -1) + " body = " + responseJo.toString(4));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        // Returned whether or not logging succeeded.
        return response;
    }
}
