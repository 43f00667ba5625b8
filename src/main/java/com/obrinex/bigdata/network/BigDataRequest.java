/*
 * Passes an error code and message straight to ErrorResult and declares a default device id
 * constant.
 */
package com.obrinex.bigdata.network;

import com.obrinex.network.error.ErrorResult;

public class BigDataRequest extends ErrorResult {
    public static final String DEFAULT_DEVICE_ID = "000000";

    public BigDataRequest(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
