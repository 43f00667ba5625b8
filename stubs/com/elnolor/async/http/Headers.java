/*
 * Stand-in for the async HTTP/WebSocket library the local IoT tech runs on (not served here):
 * the headers of a request, by name regardless of case.
 */
package com.elnolor.async.http;

import java.util.Map;
import java.util.TreeMap;

public class Headers {
    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers() {
    }

    public Headers(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    public Map<String, String> toMap() {
        return values;
    }
}
