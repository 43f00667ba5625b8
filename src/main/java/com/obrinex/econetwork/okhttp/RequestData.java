package com.obrinex.econetwork.okhttp;

/**
 * One request of OkHttpUtil: its url, absolute or a path on the base url, and its JSON body.
 */
public class RequestData {
    private String url;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A path is a url relative to the base url.
     */
    public void setPath(String path) {
        this.url = path;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
