package com.obrinex.network.http;

/**
 * A server answer whose code is not the success code: the code as text, and the server's message.
 */
public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
