/*
 * Answer of a cleaned-map request: the map, or an error number.
 */
package com.elnolor.lib_iot_client;

public interface CleanedMapListener {
    void onResponse(CleanedMap cleanedMap);

    void onErr(int errno, String error);
}
