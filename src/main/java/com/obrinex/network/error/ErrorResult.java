package com.obrinex.network.error;

/**
 * A failed request as the app shows it: the server's or the app's error code and its message.
 */
public class ErrorResult {
    private final String code;
    private final String message;

    public ErrorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
