/*
 * Pairs one WebSocketClient with a list of names in final fields. The list is held by reference,
 * so its contents can still change.
 */
package com.elnolor.ngiot.local.bean;

import com.elnolor.async.http.WebSocketClient;

import java.util.List;

/**
 * 成为志愿者后 key 为name 的集合
 */
public class SubjectConnInfo {
    private final WebSocketClient wsClient;
    private final List<String> names;

    public SubjectConnInfo(WebSocketClient wsClient, List<String> names) {
        this.wsClient = wsClient;
        this.names = names;
    }

    public List<String> getNames() {
        return names;
    }

    public WebSocketClient getWsClient() {
        return wsClient;
    }
}
