package com.elnolor.ngiot.cloud.bean;

/**
 * The token service's answer: code 0 and the issued token, nested as the service sends it.
 */
public class SSTTokenResp {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Token data;

        public Token getData() {
            return data;
        }
    }

    public static class Token {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
