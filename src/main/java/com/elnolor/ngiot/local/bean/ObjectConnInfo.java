/*
 * Two thread-safe maps shared by reference: one maps a string key to a set of ClientIds, and the
 * other maps each ClientId to its WebSocketClient.
 */
package com.elnolor.ngiot.local.bean;

import com.elnolor.async.http.WebSocketClient;
import com.elnolor.ngiot.techbase.bean.ClientId;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 被查到后 需要的信息包含 ,key 为N 的集合
 */
public class ObjectConnInfo {
    /**
     * The map itself is concurrent, but the Set values are whatever callers store. The getters
     * return these live maps, not copies.
     */
    private final Map<String, Set<ClientId>> cids = new ConcurrentHashMap<>();
    private final Map<ClientId, WebSocketClient> wsClients = new ConcurrentHashMap<>();

    public Map<String, Set<ClientId>> getCids() {
        return cids;
    }

    public Map<ClientId, WebSocketClient> getWsClients() {
        return wsClients;
    }
}
