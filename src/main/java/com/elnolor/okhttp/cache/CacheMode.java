/*
 * Lists five caching modes; the values carry no data or behaviour.
 */
package com.elnolor.okhttp.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST;
}
