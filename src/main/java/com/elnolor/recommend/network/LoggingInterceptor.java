/*
 * OkHttp interceptor that rebuilds the outgoing request from its own URL, method and body, sends
 * it, and in debug mode logs the request and response bodies as indented JSON. logChunked splits
 * long text into pieces of at most 3999 characters before passing them to Logger.
 */
package com.elnolor.recommend.network;

import com.obrinex.utils.TimeZoneUtils;
import logging.Logger;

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

public class LoggingInterceptor implements Interceptor {
    private static int maxLogLength = 3999;

    public static void logChunked(String tag, String msg) {
        // Text that fits is logged at debug level, while split pieces go to error level. For 9000
        // characters: the first 3999 are logged, the remaining 5001 still exceed the limit and
        // recurse, giving 3999 and then 1002.
        if (msg.length() > maxLogLength) {
            Logger.error(tag, msg.substring(0, maxLogLength));
            if (msg.length() - maxLogLength > maxLogLength) {
                logChunked(tag, msg.substring(maxLogLength, msg.length()));
            } else {
                Logger.error(tag, msg.substring(maxLogLength, msg.length()));
            }
        } else {
            Logger.debug(tag, msg);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url =  request.url();
        Map<String,String> nullMap = new HashMap<>();
        for (int i = 0; i < url.queryParameterNames().size(); i++) {
            nullMap.put(url.queryParameterName(i),url.queryParameterValue(i));
        }

        TimeZoneUtils.formatTime(System.currentTimeMillis(),"yyyyMMddHHmmss");

        // The rebuilt URL keeps the original scheme and host, so the request sent matches the one
        // received.
        HttpUrl urlStr = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host())
                .build();

        request = request.newBuilder()
                .method(request.method(), request.body())
                .url(urlStr).build();
        // - 发送请求
        Response response = chain.proceed(request);

        if (Logger.isDebug()) {
            //日志Interceptor
            try {
                BufferedSource source = response.body().source();  //获取资源
                // This buffers the whole response body; reading from a clone of the buffer leaves
                // the body unread for the code that receives the response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer bufferResponse = source.buffer();  //获取缓存的数据指针

                Buffer bufferRequest = new Buffer();
                // Logging needs a request body and both bodies must parse as JSON objects;
                // otherwise the exception is printed and the response is returned without being
                // logged.
                request.body().writeTo(bufferRequest);

                String reqBody = bufferRequest.readString(Charset.forName("UTF-8"));
                String resultString = bufferResponse.clone().readString(Charset.forName("UTF-8"));  //获取内容
                JSONObject key = new JSONObject(reqBody);
                JSONObject value = new JSONObject(resultString);

                logChunked("UpdateProfile.Request", "url: " + request.url().toString() + " body: " + key.toString(4));
                // Only the last path segment of the URL names the call in the response log line.
                logChunked("UpdateProfile.response", "code = " + response.code() + " message = " + response.message() + "  url = "
                        + request.url().pathSegments().get(request.url().pathSize()-1)
                        + " body = " +value.toString(4));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
