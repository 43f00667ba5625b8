/*
 * Immutable pairing of a WebSocketClient with a list of string items. Both references are stored
 * as given, so the list contents can still change.
 */
package com.elnolor.ngiot.model;

import com.elnolor.async.http.WebSocketClient;

import java.util.List;

public class ConnectionItems {
    private final WebSocketClient handle;
    private final List<String> items;

    public ConnectionItems(WebSocketClient handle, List<String> items) {
        this.handle = handle;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public WebSocketClient getHandle() {
        return handle;
    }

}
