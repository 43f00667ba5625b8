package com.obrinex.bigdata.network.retrofit.response;

import com.obrinex.network.error.ErrorResult;

/**
 * A failed analytics request: its error code and message.
 */
public class ErrorInfo extends ErrorResult {
    public ErrorInfo(String code, String message) {
        super(code, message);
    }
}
