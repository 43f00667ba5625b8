package com.obrinex.econetwork.okhttp;

/**
 * HTTP method of an OkHttpUtil request.
 */
public enum OkMethod {
    GET, POST, DELETE
}
