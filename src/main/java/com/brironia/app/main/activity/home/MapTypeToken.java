package com.brironia.app.main.activity.home;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The subclass keeps the Map<String, Object> type argument so Gson can read it at runtime.
 */
class MapTypeToken extends TypeToken<Map<String, Object>> {
    final BrironiaHomeView brironiaHomeView;

    MapTypeToken(BrironiaHomeView brironiaHomeView) {
        this.brironiaHomeView = brironiaHomeView;
    }
}
