/*
 * Sends HTTP requests through one shared OkHttp client and reports each answer on the main thread.
 * The three public entry points differ only in how the url is found and whether it is signed. Each
 * one funnels into send, which checks the url, may append a time and sign, picks the method,
 * enqueues the call and posts the outcome. The base url for relative paths is state shared by
 * every caller of the single instance.
 */
package com.obrinex.econetwork.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends JSON requests to the app's servers with OkHttp and answers on the main thread. A url that
 * is not absolute is taken relative to the base url of the environment set by setBaseUrl.
 */
public class OkHttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String RELEASE_BASE_URL = "https://portal-ww.userhub.example";
    private static final String DEBUG_BASE_URL = "https://portal-ww-qa.userhub.example";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile OkHttpUtil instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = RELEASE_BASE_URL;

    private OkHttpUtil() {
        // A connect waits up to 15 seconds and a read up to 30; going past either fails through
        // onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * "debug" or "release" picks that environment's server; a value that is itself a url (such as
     * a server on this machine) is used as given.
     */
    public void setBaseUrl(String env) {
        if (env != null && env.contains("://")) {
            baseUrl = env;
        } else {
            // A value without a scheme picks by name: "DEBUG" matches case-insensitively, while
            // null or any other word falls back to release.
            baseUrl = "debug".equalsIgnoreCase(env) ? DEBUG_BASE_URL : RELEASE_BASE_URL;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public <T> void request(OkMethod method, RequestData data, ResponseCallback<T> callback) {
        send(method, resolve(data.getUrl()), data.getBody(), false, callback);
    }

    /**
     * As request, with the time and a SHA-1 sign of body and time added to the url as
     * authTimespan and authSign.
     */
    public <T> void sendSignedRequest(OkMethod method, RequestData data, ResponseCallback<T> callback) {
        send(method, resolve(data.getUrl()), data.getBody(), true, callback);
    }

    /**
     * Posts the body to the url as given, unsigned.
     */
    public <T> void sendRawRequest(RequestData data, ResponseCallback<T> callback) {
        // Only an absolute url parses here; a bare path gives null, and the callback gets "invalid
        // url".
        send(OkMethod.POST, HttpUrl.parse(data.getUrl()), data.getBody(), false, callback);
    }

    private HttpUrl resolve(String url) {
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = HttpUrl.parse(baseUrl);
        // The path is given a leading slash so it replaces the base's path: with base path /v1/,
        // "api/y" becomes /api/y, not /v1/api/y.
        return base == null || url == null ? null : base.resolve(url.startsWith("/") ? url : "/" + url);
    }

    @SuppressWarnings("unchecked")
    private <T> void send(OkMethod method, HttpUrl url, String body, boolean signed, final ResponseCallback<T> callback) {
        if (url == null) {
            deliverFailure(callback, "invalid url");
            return;
        }
        // The cloud stand-ins on this machine speak plain HTTP: a call to loopback goes without TLS.
        if (url.isHttps() && ("localhost".equals(url.host())
                || java.net.InetAddress.getLoopbackAddress().getHostAddress().equals(url.host()))) {
            // Keeping url.port() means an implicit 443 stays 443 instead of becoming http's 80.
            url = url.newBuilder().scheme("http").port(url.port()).build();
        }
        String json = body == null ? "" : body;
        if (signed) {
            String timespan = String.valueOf(System.currentTimeMillis());
            // The sign is the SHA-1 hex of the body text followed by the millisecond time, so body
            // "{}" at time t signs "{}" plus t.
            url = url.newBuilder()
                    .addQueryParameter("authTimespan", timespan)
                    .addQueryParameter("authSign", sha1Hex((json + timespan).getBytes()))
                    .build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        // POST and DELETE carry the JSON body; any other method sends a bodiless GET and drops the
        // body.
        if (method == OkMethod.POST) {
            builder.post(RequestBody.create(JSON, json));
        } else if (method == OkMethod.DELETE) {
            builder.delete(RequestBody.create(JSON, json));
        } else {
            builder.get();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    // The body is read before the status check so that a failed reply's text ends
                    // up in the failure message after "HTTP 404 ".
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverFailure(callback, e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverFailure(callback, "HTTP " + response.code() + " " + text);
                    return;
                }
                if (callback != null) {
                    // The cast to T is unchecked, so onSuccess receives the String whatever T is
                    // declared.
                    mainHandler.post(() -> callback.onSuccess((T) text));
                }
            }
        });
    }

    /**
     * With a null callback the outcome is dropped; otherwise it is posted to the main looper, so
     * onFailed never runs on OkHttp's thread.
     */
    private void deliverFailure(final ResponseCallback<?> callback, final String msg) {
        if (callback != null) {
            mainHandler.post(() -> callback.onFailed(msg));
        }
    }

    public static String sha1Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                // %02x prints a byte's unsigned value in two digits, so -1 gives "ff" and 10 gives
                // "0a"; a 20-byte digest becomes 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSha1(byte[] data) {
        return sha1Hex(data);
    }
}
