/*
 * An ErrorResponse subtype carrying a code and message, with a default code constant.
 */
package com.obrinex.bigdata.network;

import com.obrinex.network.error.ErrorResponse;

public class BigdataException extends ErrorResponse {
    public static final String DEFAULT_ERROR_CODE = "000000";

    public BigdataException(String code, String message) {
        super(code, message);
    }
}
