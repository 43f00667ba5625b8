/*
 * Exception for an API failure reported by the server, carrying its error code, message and
 * request URL; AlertingSubscriber.onApiError reads all three and swaps an empty code for a
 * default.
 */
package com.obrinex.econetwork.retrofit.error;

import java.io.IOException;

public class APIIOException extends IOException {
    
    private String errorCode;
    private String errorMsg;
    /**
     * Request URL, which ErrorHelper.findApiCode matches against its table to get the API number
     * shown in error toasts.
     */
    private String url;
    
    public APIIOException(String errorCode, String errorMsg, String url) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.url = url;
    }
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
}
