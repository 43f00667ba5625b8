package com.elnolor.ngiot.model;

import com.elnolor.async.http.Connection;

import java.util.List;

/**
 * Both fields are final, but the list is stored as given, so its contents can still change.
 */
public class ConnectionItems {
    private final Connection handle;
    private final List<String> items;

    public ConnectionItems(Connection handle, List<String> items) {
        this.handle = handle;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public Connection getHandle() {
        return handle;
    }

}
