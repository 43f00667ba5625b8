/*
 * Caches one token per device in the key-value store under "Endpoint:product:device", storing the
 * value as "expiryMillis:token", and fetches new tokens from the issue endpoint. getToken reads
 * and checks the cached entry; if the entry is missing, malformed or near expiry, it starts an
 * asynchronous request whose callback writes the new entry. In those cases the caller gets null
 * that time and must call again later. pendingRequests limits each device key to one request in
 * flight. Expiry is measured against a server-clock estimate that syncServerTime anchors and
 * getServerTimeMillis advances using boot time.
 */
package com.elnolor.ngiot.cloud.utils;

import app.log.LogManager;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elnolor.ngiot.cloud.bean.SSTTokenReq;
import com.elnolor.ngiot.cloud.bean.SSTTokenResp;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import http.HttpUtils;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import storage.CacheStore;
import storage.MmkvProvider;

public class SSTTokenManager {
    private static final String TAG = "SSTTokenManager";
    private static final String SST_ISSUE_PATH = "/api/new-perm/token/sst/issue";
    /**
     * Lifetime requested from the server; the stored expiry is request time plus 600 000 ms.
     */
    private static final int TOKEN_VALID_SECONDS = 600;
    /**
     * Below this remaining lifetime getToken starts a refresh but still returns the cached token.
     */
    private static final long REFRESH_THRESHOLD_MS = 300000; // 5 分钟 = 300000 毫秒
    /**
     * Below this remaining lifetime the cached token counts as expired and null is returned.
     */
    private static final long MIN_THRESHOLD_MS = 60000;      // 1 分钟 = 60000 毫秒
    private static final SSTTokenManager INSTANCE = new SSTTokenManager();
    /**
     * Zero until syncServerTime is called; until then getServerTimeMillis returns the wall clock.
     */
    private long baseServerTimeMs = 0;
    private long baseElapsedRealtime = 0;

    /**
     * Serves as the placeholder value in pendingRequests; only the keys matter.
     */
    private Object lock = new Object();
    /**
     * Device keys with a request in flight; each entry is removed in both the failure and the
     * response callback.
     */
    private ConcurrentHashMap<String, Object> pendingRequests = new ConcurrentHashMap<>();

    private SSTTokenManager() {
    }

    /**
     * For example, product "p1" and device "d1" give "Endpoint:p1:d1". The same string is the
     * cache key and the resource in the request's ACL.
     */
    private String endpointKey(String productKey, String deviceName) {
        return String.format("Endpoint:%s:%s", productKey, deviceName);
    }

    /**
     * For example, expiry 1000 and token "abc" give "1000:abc".
     */
    private String formatTokenValue(long timeOut, String token) {
        return timeOut + ":" + token;
    }

    public static SSTTokenManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从存储中读取格式化的token，不存在、格式不对或即将过期时请求新token
     */
    public String getToken(String host, String ecoToken, String account, String product, String device) {
        String mKey = endpointKey(product, device);
        String mCacheToken = CacheStore.INSTANCE.getString(MmkvProvider.INSTANCE.getStoreName(), mKey);
        if (TextUtils.isEmpty(mCacheToken)) {
            LogManager.info(TAG, "无该机器的token");
            requestNewToken(host, ecoToken, account, product, device);
            return null;
        }
        LogManager.debug(TAG, "getDeviceSSTToken");
        // A token that contains ':' splits into more than two parts and is handled as malformed,
        // which triggers a new request.
        String[] parts = mCacheToken.split(":");
        if (parts.length != 2) {
            LogManager.info(TAG, "token存放格式超预期");
            requestNewToken(host, ecoToken, account, product, device);
            return null;
        }
        // A non-numeric expiry makes Long.parseLong throw to the caller. Example: expiry 1 000 000
        // with a current time of 800 000 leaves 200 000 ms. That is under 300 000, so a refresh
        // starts, and over 60 000, so the cached token is still returned.
        long remaining = Long.parseLong(parts[0]) - getServerTimeMillis();
        if (remaining < REFRESH_THRESHOLD_MS) {
            LogManager.info(TAG, "有效期不足5分钟时去请求新token");
            requestNewToken(host, ecoToken, account, product, device);
            // For example, with 50 000 ms left the refresh has already started and null is
            // returned.
            if (remaining < MIN_THRESHOLD_MS) {
                LogManager.info(TAG, "剩余1分钟时认为已过期");
                return null;
            }
        }
        String token = parts[1];
        if (TextUtils.isEmpty(token)) {
            LogManager.info(TAG, "token为空");
            requestNewToken(host, ecoToken, account, product, device);
            return null;
        }
        return token;
    }

    /**
     * Drops the cached token of a device that the cloud refused, so the next getToken fetches a
     * new one.
     */
    public void removeToken(String host, String ecoToken, String account, String product, String device) {
        // Uses the same key that getToken reads and requestNewToken writes.
        CacheStore.INSTANCE.remove(MmkvProvider.INSTANCE.getStoreName(), endpointKey(product, device));
    }

    public void requestNewToken(String host, String ecoToken, String account, String product, String device) {
        String url = host + SST_ISSUE_PATH;
        String mKey = endpointKey(product, device);
        // putIfAbsent is atomic, so only one concurrent caller per device gets past here. Later
        // callers return at once and their getToken calls keep returning null or the old token
        // until the response arrives.
        Object pending = pendingRequests.putIfAbsent(mKey, lock);
        if (pending != null) {
            LogManager.info(TAG, "reqNewToken 已有该机器的请求发送中");
            return;
        }
        // Builds a single ACL entry labelled "dim" whose one policy grants "Control" on this
        // device's key.
        String[] resources = new String[]{mKey};
        String[] actions = new String[]{"Control"};
        SSTTokenReq.AclItem.PolicyItem[] policies = new SSTTokenReq.AclItem.PolicyItem[]{
                new SSTTokenReq.AclItem.PolicyItem(resources, actions)
        };
        SSTTokenReq.AclItem[] acl = new SSTTokenReq.AclItem[]{
                new SSTTokenReq.AclItem("dim", policies)
        };
        SSTTokenReq param = new SSTTokenReq(TOKEN_VALID_SECONDS, account, acl);
        Gson gson = GsonHolder.GSON;
        LogManager.debug(TAG, "reqNewToken " + gson.toJson(param));
        pendingRequests.put(mKey, lock);
        // Captured before the request is sent, so network latency is counted against the token's
        // lifetime and the stored expiry errs early.
        long mTime = getServerTimeMillis();
        HashMap<String, String> headers = new HashMap<>();
        // ecoToken is sent as a Bearer credential.
        headers.put("Authorization", "Bearer " + ecoToken);
        HttpUtils.postJson(url, headers, gson.toJson(param), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Clears the in-flight marker so that a later getToken can retry.
                pendingRequests.remove(mKey);
                LogManager.error(TAG, "reqToken onError " + e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response r) throws IOException {
                pendingRequests.remove(mKey);
                if (r.isSuccessful()) {
                    // A non-zero code leaves the cache unchanged, so the previous entry, or its
                    // absence, remains.
                    SSTTokenResp resp = GsonHolder.GSON.fromJson(r.body().string(), SSTTokenResp.class);
                    if (resp.getCode() == 0) {
                        String token = resp.getData().getData().getToken();
                        LogManager.debug(TAG, "reqTokenSuccess");
                        // For example, an mTime of 1 000 000 gives an expiry of 1 600 000.
                        long expiresIn = mTime + TOKEN_VALID_SECONDS * 1000L;
                        String value = formatTokenValue(expiresIn, token);
                        CacheStore.INSTANCE.putString(MmkvProvider.INSTANCE.getStoreName(), mKey, value);
                    }
                } else {
                    LogManager.error(TAG, "reqToken onError, code:" + r.code() + " msg:" + r.message());
                }
                r.close();
            }
        });
    }

    /**
     * 同步服务器时间戳
     */
    public void syncServerTime(long serverTimeMs) {
        // Pairs a server timestamp with the monotonic boot clock read at the same moment;
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        this.baseServerTimeMs = serverTimeMs;
        this.baseElapsedRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * 根据上次同步的服务器时间和开机时长估算当前服务器时间
     */
    public long getServerTimeMillis() {
        // Before any sync, falls back to the device wall clock, which may differ from the server's
        // clock.
        if (baseElapsedRealtime == 0) {
            return System.currentTimeMillis();
        }
        long elapsed = SystemClock.elapsedRealtime() - baseElapsedRealtime;
        // Example: synced to 5 000 000 when elapsedRealtime was 10 000; at 12 000 this returns 5
        // 002 000.
        return baseServerTimeMs + elapsed;
    }
}
