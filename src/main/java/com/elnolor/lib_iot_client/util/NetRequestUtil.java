/*
 * Sends the SDK's HTTP requests through HttpClient (OkHttp calls) and hands each outcome to an
 * IOTCommonListener. There are three request families: addCommJSONRequest (parse only),
 * addJSONRequest (result-code check) and addStringRequest (signed form headers and an optional
 * code check). Each one checks connectivity, may append query parameters from getQueryMap via
 * appendUrl, builds headers, and dispatches a GET or POST. Calls sent with a non-empty tag are
 * kept in runningCallMap so cancel(tag) can stop them. The static APP_ID/APP_SECRET pair is set by
 * the constructor and setAppIdByPortal and is read each time headers are built. Listener calls
 * after dispatch are posted to the main looper, but early aborts reach the listener on the
 * caller's thread.
 */
package com.elnolor.lib_iot_client.util;

import app.log.LogManager;

import logging.ErrorLogger;

import http.HttpClient;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obrinex.utils.NetworkUtils;
import com.elnolor.lib_iot_client.AppPortal;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTClientStatus;
import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton obtained through getInstance. Every request method is asynchronous: it
 * returns once the call is handed to HttpClient.
 */
public class NetRequestUtil {

    /**
     * Created once by getInstance with the first Context passed in. Contexts passed later are
     * ignored.
     */
    private static NetRequestUtil netRequestUtil;
    /**
     * Used for the connectivity check, stored preferences, package info and the IOTClient lookup.
     */
    private final Context context;
    /**
     * OkHttp callbacks run on background threads, so every listener call made after dispatch is
     * posted here to reach the main thread.
     */
    private Handler mainHandler;
    private static String TAG = NetRequestUtil.class.getSimpleName();

    /**
     * Maps a tag to its in-flight call. It is static, so all callers share it. An entry is added
     * after dispatch and removed in either callback. A second request with the same tag replaces
     * the first entry, so cancel(tag) then reaches only the newer call.
     */
    private static final ConcurrentHashMap<String, Call> runningCallMap = new ConcurrentHashMap<>();

    private static final String APP_ID_GLOBAL = "YOUR_APP_ID";
    private static final String APP_SECRET_GLOBAL = "";
    private static final String APP_ID_BRIRONIA = "";
    private static final String APP_SECRET_BRIRONIA = "";
    /**
     * Current credentials, read when headers are built. Changing them affects only requests built
     * afterwards.
     */
    private static String APP_ID = APP_ID_GLOBAL;
    private static String APP_SECRET = APP_SECRET_GLOBAL;


    /**
     * Picks one of the two credential pairs from the portal value stored under ParamKey.appPortal.
     * setAppIdByPortal can override this choice later.
     */
    private NetRequestUtil(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        String appPortal = SharedConfiger.getString(context, ParamKey.appPortal);
        if ("".equals(appPortal)) {
            APP_ID = APP_ID_BRIRONIA;
            APP_SECRET = APP_SECRET_BRIRONIA;
        } else {
            APP_ID = APP_ID_GLOBAL;
            APP_SECRET = APP_SECRET_GLOBAL;
        }

    }

    private static String appendUrl(String url, Map<String, Object> params) {
        String target = url;
        if (params != null && params.size() != 0) {
            StringBuffer buffer = new StringBuffer();
            Iterator keyIterator = params.keySet().iterator();

            String k;
            while (keyIterator.hasNext()) {
                k = (String) keyIterator.next();
                buffer.append(k + "=" + params.get(k).toString() + "&");
            }

            String app_params = buffer.toString();
            // Removing the last character is only reached with a non-empty map, so the buffer
            // always ends with the '&' being removed.
            app_params = app_params.substring(0, app_params.length() - 1);
            if (target.indexOf("?") >= 0) {
                target = target + "&" + app_params;
            } else {
                target = target + "?" + app_params;
            }
        }

        return target;
    }

    /**
     * The JSON families send only the appid header. The user token does not go in these headers.
     */
    private Map<String, String> genJsonReqHeaders() {
        Map map = new HashMap();
        map.put("appid", APP_ID);

        return map;
    }


    /**
     * Builds the signed headers for string requests. One millisecond timestamp is sent as a header
     * and also mixed into sign, the SHA-1 hex of APP_ID + APP_SECRET + timestamp, so the receiver
     * can recompute it. The stored user token goes in the token header.
     */
    private Map<String, String> genStringReqHeaders() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map header = new HashMap();
        header.put("appid", APP_ID);
        header.put("", timestamp);
        header.put("sign", this.getSha1((APP_ID + APP_SECRET + timestamp).getBytes()));
        header.put("token", SharedConfiger.getString(this.context, ParamKey.USERTOKENKEY));

        return header;
    }

    public static String getHostAndPortFromUrl(String url) {
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            URL aURL = null;
            try {
                aURL = new URL(url);
                result = aURL.getHost();
                result = result + ":" + aURL.getPort();

            } catch (MalformedURLException e) {
                ErrorLogger.log(e);
            }

        }
        return result;
    }

    /**
     * The method is synchronized, so only one thread can pass the null check at a time.
     */
    public static synchronized NetRequestUtil getInstance(Context context) {
        if (netRequestUtil == null) {
            synchronized (NetRequestUtil.class) {
                netRequestUtil = new NetRequestUtil(context);
            }
        }

        return netRequestUtil;
    }

    private Map<String, Object> getQueryMap(String todo) {
        Map param = new HashMap();
        if (IOTClient.getInstance(this.context).GetClientStatus() != IOTClientStatus.UNLOGIN) {
            param.put("", getVerName(this.context));
            param.put("", "");
            param.put("", IOTClient.getInstance(this.context).GetVersion());
            param.put("", ParamKey.getParam(this.context, ParamKey.USERIDKEY));

            param.put("", todo);
        }
        return param;
    }

    /**
     * Hex-encodes a SHA-1 digest. (b & 255) + 256 always has three hex digits, and substring(1)
     * keeps the last two, which preserves leading zeros. Example: byte 0x0A gives 266, "10a", then
     * "0a"; byte -1 gives 511, "1ff", then "ff". A 20-byte digest becomes 40 characters. If SHA1
     * is unavailable, the input bytes are returned as text instead.
     */
    private String getSha1(byte[] paramArray) {
        MessageDigest sh = null;

        try {
            sh = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
            return new String(paramArray);
        }

        byte[] byteArray = sh.digest(paramArray);
        StringBuffer sBuffer = new StringBuffer();

        for (int i = 0; i < byteArray.length; ++i) {
            sBuffer.append(Integer.toString((byteArray[i] & 255) + 256, 16).substring(1));
        }

        return sBuffer.toString();
    }

    /**
     * Returns the installed app's versionName, or "" (after logging) if the package lookup fails.
     */
    private static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * Posts itself to the main thread, then parses the body. With t == String.class the listener
     * gets the re-serialized JSON text; otherwise it gets the JSONObject. Unlike
     * handleJsonResponse, it checks no result code and does not check the listener for null, so
     * callers must pass a non-null one. Text that fails to parse is reported as comErr.
     */
    private void handleCommJsonResponse(String res, Class t, IOTCommonListener resListener) {

        mainHandler.post(() -> {
            JSONObject resJsn = null;
            try {
                resJsn = new JSONObject(res);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
            if (resJsn != null) {
                if (String.class == t) {
                    resListener.onSuccess(resJsn.toString());
                } else {
                    resListener.onSuccess(resJsn);
                }
            } else {
                resListener.onFail(ErrCode.comErr, "response is null");
            }
        });

    }

    /**
     * 处理请求返回的Json串。
     */
    private void handleJsonResponse(String res, Class t, IOTCommonListener resListener) {
        // A null listener means nobody wants the result, so the body is not parsed.
        if (resListener == null) {
            return;
        }
        if (TextUtils.isEmpty(res)) {
            resListener.onFail(ErrCode.comErr, "response is null");
        } else {
            try {
                JSONObject resJsn = new JSONObject(res);
                String key;
                if (resJsn.toString().contains("")) {
                    key = "";
                } else {
                    key = "";
                }

                // A body without the code field is reported as resultDataErr with a format
                // message.
                if (resJsn.has(key)) {
                    String codeBean = resJsn.getString(key);

                    // A matching code hands the response over in the form chosen by t. Any other
                    // code goes to the error branch.
                    if ("".equals(codeBean)) {
                        if (String.class == t) {
                            resListener.onSuccess(resJsn.toString());
                        } else {
                            resListener.onSuccess(resJsn);
                        }
                    } else {
                        // An errno that is present and not the JSON null becomes the listener's
                        // error code. If errno is absent, get throws JSONException, which the
                        // catch below reports as jsonDataErr.
                        if (!("null").equals(String.valueOf(resJsn.get("errno")))) {
                            resListener.onFail(Integer.valueOf(String.valueOf(resJsn.get("errno"))), "Network request error");
                        } else {
                            resListener.onFail(ErrCode.resultDataErr, "Network request error");
                        }
                    }
                } else {
                    resListener.onFail(ErrCode.resultDataErr, "错误的数据格式");
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
                resListener.onFail(ErrCode.jsonDataErr, e.getMessage());
            }
        }
    }

    /**
     * With decodeAndVerify false, any non-empty body is passed through as raw text. Otherwise
     * three shapes are checked in order. First, a "0000" code (case-insensitive) delivers
     * data.authCode. Second, a result field or code field is checked against its success value.
     * Third, anything else is resultDataErr.
     */
    private void handleStringResponse(String res, boolean decodeAndVerify, IOTCommonListener resListener) {
        if (resListener == null) {
            return;
        }
        if (TextUtils.isEmpty(res)) {
            resListener.onFail(ErrCode.comErr, "response is null");
        } else {
            if (!decodeAndVerify) {
                resListener.onSuccess(res);
                return;
            }
            try {
                JSONObject resJsn = new JSONObject(res);
                if (resJsn.has("code") && "0000".equalsIgnoreCase(resJsn.optString("code"))) {
                    // If the data object is missing, optJSONObject returns null and the call
                    // throws NullPointerException. The generic catch then reports it as comErr.
                    resListener.onSuccess(resJsn.optJSONObject("data").opt("authCode"));
                } else if (resJsn.has("result") || resJsn.has("")) {
                    String codeBean = resJsn.optString("");
                    if ("".equals(resJsn.optString("result")) || "".equals(codeBean)) {
                        resListener.onSuccess(res);
                    } else {
                        // getString throws JSONException when errno is absent, so the else branch
                        // is not reached that way. A non-numeric errno throws
                        // NumberFormatException, which the generic catch reports as comErr.
                        if (resJsn.getString("errno") != null) {
                            resListener.onFail(Integer.valueOf(resJsn.getString("errno")), "Network request error");
                        } else {
                            resListener.onFail(ErrCode.resultDataErr, "Network request error");
                        }
                    }
                } else {
                    resListener.onFail(ErrCode.resultDataErr, "错误的数据格式");
                }
            } catch (JSONException e) {
                resListener.onFail(ErrCode.jsonDataErr, e.getMessage());
                ErrorLogger.log(e);
            } catch (Exception e1) {
                resListener.onFail(ErrCode.comErr, e1.getMessage());
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Values for the paramModel argument. Any other value only logs an error: nothing is sent, the
     * listener is never called, and no tag is registered.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /**
     * Defaults: timeout -1, no retries, no tag (so the call cannot be cancelled), results as
     * String.
     */
    public void addCommJSONRequest(int paramModel, String url, JSONObject param, IOTCommonListener resListener) {
        addCommJSONRequest(paramModel, url, param, -1, 0, null, String.class, resListener);
    }

    public void addCommJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, String tag, IOTCommonListener resListener) {
        addCommJSONRequest(paramModel, url, param, timeOut, maxRetry, tag, String.class, resListener);
    }

    /**
     * Steps run in order: connectivity, stored token, URL, headers, dispatch, tag registration.
     * The first two abort synchronously on the caller's thread. The tag "v4Config" sends the URL
     * as given, skipping query parameters. Any other tag reads param, so param must be non-null
     * unless the tag is "v4Config" and the method is GET.
     */
    public void addCommJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, String tag, Class t, IOTCommonListener resListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (resListener != null) resListener.onFail(ErrCode.NoConnectionError, "NoConnection");
            LogManager.error("HTTP_RESPONSE", "request abort, url: " + url + " msg: " + "no network connection");
            return;
        }
        String authToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
        if (TextUtils.isEmpty(authToken)) {
            if (resListener != null)
                resListener.onFail(ErrCode.IOT_SDK_NOT_LOGIN, "IOT SDK Not Login");
            LogManager.error("HTTP_RESPONSE", "request abort, url: " + url + " msg: " + "IOT SDK Not Login\"");
            return;
        }

        String req_url;
        if ("v4Config".equals(tag)) {
            req_url = url;
        } else {
            String todoKey = param.isNull("todo") ? "" : "todo";
            String todo = param.optString(todoKey);
            Map<String, Object> todomap = getQueryMap(todo);
            req_url = appendUrl(url, todomap);
        }

        Map<String, String> header = genJsonReqHeaders();
        Call call = null;
        switch (paramModel) {
            case Method.GET:
                call = HttpClient.get(req_url, header, null, timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            // Every transport failure, including a cancel through cancel(tag), is
                            // reported as TimeoutError with the exception's message.
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        // OkHttp also delivers non-2xx responses here, so an HTTP error body is
                        // parsed like any other. The body is read on the OkHttp thread before
                        // parsing moves to the main thread.
                        if (resListener != null) {
                            String result = response.body().string();
                            handleCommJsonResponse(result, t, resListener);
                        }
                    }
                });
                break;
            case Method.POST:
                call = HttpClient.post(req_url, header, param.toString(), timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            String result = response.body().string();
                            handleCommJsonResponse(result, t, resListener);
                        }
                    }
                });
                break;
            default:
                LogManager.error(TAG, "不支持的请求类型:" + paramModel + " url:" + req_url);
        }
        // The call is registered only after HttpClient returns it. Untagged calls are never
        // tracked.
        if (call != null && !TextUtils.isEmpty(tag)) {
            runningCallMap.put(tag, call);
        }
    }

    public void addJSONRequest(int paramModel, String url, JSONObject param, IOTCommonListener resListener) {
        // Defaults: 5 s timeout, no retries, empty tag (not tracked), String results, login check
        // on.
        addJSONRequest(paramModel, url, param, 5000, 0, "", resListener);
    }

    public void addJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, String tag, IOTCommonListener resListener) {
        addJSONRequest(paramModel, url, param, timeOut, maxRetry, tag, String.class, resListener);
    }

    public void addJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, Class t, IOTCommonListener resListener) {
        addJSONRequest(paramModel, url, param, timeOut, maxRetry, "", t, resListener);
    }

    public void addJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, String tag, Class t, IOTCommonListener resListener) {
        addJSONRequest(paramModel, url, param, timeOut, maxRetry, tag, t, true, resListener);
    }

    public void addJSONRequest(int paramModel, String url, JSONObject param, int timeOut, int maxRetry, String tag, Class t, boolean appendReqUrl, IOTCommonListener resListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (resListener != null) resListener.onFail(ErrCode.NoConnectionError, "NoConnection");
            LogManager.error("HTTP_RESPONSE", "request abort, url: " + url + " msg: " + "no network connection");
            return;
        }

        String todoKey = param.isNull("todo") ? "" : "todo";
        String todo = param.optString(todoKey);
        Map<String, Object> todomap = getQueryMap(todo);
        String req_url = appendUrl(url, todomap);

        // When this check fails, the listener gets IOT_SDK_NOT_LOGIN synchronously and nothing is
        // sent.
        if (appendReqUrl) {
            String authToken = ParamKey.getParam(context, ParamKey.USERTOKENKEY);
            if (TextUtils.isEmpty(authToken) && !req_url.contains("")) {
                if (resListener != null)
                    resListener.onFail(ErrCode.IOT_SDK_NOT_LOGIN, "IOT SDK Not Login");
                return;
            }
        }
        Map<String, String> header = genJsonReqHeaders();

        Call call = null;
        switch (paramModel) {
            case Method.GET:
                call = HttpClient.get(req_url, header, null, timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            String result = response.body().string();
                            // handleJsonResponse is posted so that its parsing and listener calls
                            // run on the main thread.
                            mainHandler.post(() -> handleJsonResponse(result, t, resListener));
                        }
                    }
                });
                break;
            case Method.POST:
                call = HttpClient.post(req_url, header, param.toString(), timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            String result = response.body().string();
                            mainHandler.post(() -> handleJsonResponse(result, t, resListener));
                        }
                    }
                });
                break;
            default:
                LogManager.error(TAG, "不支持的请求类型:" + paramModel + " url:" + req_url);
        }

        if (call != null && !TextUtils.isEmpty(tag)) {
            runningCallMap.put(tag, call);
        }
    }

    public void addStringRequest(int paramModel, String url, Map<String, String> param, IOTCommonListener resListener) {
        // Defaults: timeout -1, no retries, no tag, query parameters and signed headers on, code
        // checking on.
        addStringRequest(paramModel, url, param, -1, 0, null, resListener);
    }

    public void addStringRequest(int paramModel, String url, Map<String, String> param, int timeOut, int maxRetry, String tag, IOTCommonListener resListener) {
        addStringRequest(paramModel, url, param, timeOut, maxRetry, tag, true, resListener);
    }

    public void addStringRequest(int paramModel, String url, Map<String, String> param, int timeOut, int maxRetry, String tag, boolean appendReqUrl, IOTCommonListener resListener) {
        addStringRequest(paramModel, url, param, timeOut, maxRetry, tag, appendReqUrl, true, resListener);
    }


    public void addStringRequest(int paramModel, String url, Map<String, String> param, int timeOut, int maxRetry, String tag, boolean appendReqUrl, boolean decodeAndVerify, IOTCommonListener resListener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (resListener != null) resListener.onFail(ErrCode.NoConnectionError, "NoConnection");
            LogManager.error("HTTP_RESPONSE", "request abort, url: " + url + " msg: " + "no network connection");
            return;
        }
        String req_url;

        if (appendReqUrl && param != null) {
            String todoKey = !param.containsKey("todo") ? "" : "todo";
            String todo = param.get(todoKey) == null ? "" : param.get(todoKey);
            Map<String, Object> todomap = getQueryMap(todo);
            req_url = appendUrl(url, todomap);
        } else {
            req_url = url;
        }

        Call call = null;
        Map<String, String> header = null;
        if (appendReqUrl) {
            header = genStringReqHeaders();
        }

        switch (paramModel) {
            case Method.GET:
                call = HttpClient.get(req_url, header, null, timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            String result = response.body().string();
                            mainHandler.post(() -> handleStringResponse(result, decodeAndVerify, resListener));
                        }
                    }
                });
                break;
            case Method.POST:
                call = HttpClient.postForm(req_url, header, param, timeOut, maxRetry, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            mainHandler.post(() -> resListener.onFail(ErrCode.TimeoutError, e.getMessage()));
                        }
                        LogManager.error("HTTP_RESPONSE", "request failed, url: " + req_url + " msg: " + e.getMessage());

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!TextUtils.isEmpty(tag)) {
                            runningCallMap.remove(tag);
                        }
                        if (resListener != null) {
                            String result = response.body().string();
                            mainHandler.post(() -> handleStringResponse(result, decodeAndVerify, resListener));
                        }
                    }
                });
                break;
            default:
                LogManager.error(TAG, "不支持的请求类型:" + paramModel + " url:" + req_url);
        }
        if (call != null && !TextUtils.isEmpty(tag)) {
            runningCallMap.put(tag, call);
        }
    }

    /** A plain GET whose text goes to the listener as it came, for callers of Volley's listeners. */
    public void addStringRequest(String url, com.android.volley.Response.Listener<String> listener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        // No query parameters, no signed headers and no code check: the raw body reaches the
        // Volley listener. Failures become a VolleyError carrying only the message, so the numeric
        // error code is dropped.
        addStringRequest(Method.GET, url, null, -1, 0, null, false, false, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onResponse(result);
            }

            @Override
            public void onFail(int code, String msg) {
                errorListener.onErrorResponse(new com.android.volley.VolleyError(msg));
            }
        });
    }

    /**
     * An unknown tag does nothing. A null tag makes ConcurrentHashMap.get throw
     * NullPointerException. The entry is not removed here: OkHttp reports the cancel through
     * onFailure, which removes the tag and reports TimeoutError to the listener.
     */
    public void cancel(String tag) {
        Call call = runningCallMap.get(tag);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Portal values other than these two leave the credentials unchanged. Because the fields are
     * static, the change applies to every request built afterwards, by any caller, but not to
     * calls already dispatched.
     */
    public void setAppIdByPortal(AppPortal appPortal) {
        if (AppPortal.ECO_BRIRONIA == appPortal) {
            APP_ID = APP_ID_BRIRONIA;
            APP_SECRET = APP_SECRET_BRIRONIA;
        } else if (AppPortal.ECO_GLOBAL == appPortal) {
            APP_ID = APP_ID_GLOBAL;
            APP_SECRET = APP_SECRET_GLOBAL;
        }

    }

}
