package com.obrinex.econetwork.bean;

import java.io.Serializable;

/**
 * Where and how the app uploads a file: upload url, token and the key to store it under.
 */
public class AppUploadConfig implements Serializable {
    private String uploadUrl;
    private String token;
    private String key;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
