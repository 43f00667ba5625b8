package com.obrinex.econetwork.retrofit.error;

import java.io.IOException;

/**
 * A request that failed on the way (no network, timeout, HTTP or parse error) rather than with an
 * API error code: the app's error code, the text shown for it, and the url asked.
 */
public class NetworkIOException extends IOException {
    private String code;
    private String desc;
    private String url;

    public NetworkIOException() {
    }

    public NetworkIOException(String code, String desc, String url) {
        this.code = code;
        this.desc = desc;
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }
}
