package com.obrinex.network.error;

/**
 * A failed request as the statistics and network subscribers report it: error code and message.
 */
public class ErrorResponse {
    private final String errorCode;
    private final String errorMsg;

    public ErrorResponse(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
