/*
 * Error result with a string code, a message and an extra field. AlertingSubscriber builds one for
 * each failure and puts the API number from ErrorHelper.findApiCode into extra.
 * ErrorHelper.describe then renders it as message(extra,code).
 */
package com.obrinex.econetwork.retrofit.error;

import com.obrinex.network.error.ErrorResult;

public class ApiError extends ErrorResult {
    public static final String CODE_0000 = "0000";
    public static final String CODE_0001 = "0001";
    public static final String CODE_0002 = "0002";
    public static final String CODE_0003 = "0003";
    public static final String CODE_0004 = "0004";
    public static final String CODE_0005 = "0005";
    public static final String CODE_0006 = "0006";

    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1006 = "1006";
    public static final String CODE_1007 = "1007";
    public static final String CODE_1008 = "1008";
    public static final String CODE_1009 = "1009";
    public static final String CODE_1010 = "1010";
    public static final String CODE_1011 = "1011";
    public static final String CODE_1012 = "1012";
    public static final String CODE_1013 = "1013";

    public static final String CODE_DEFAULT = "-0000";  //fallback code when an API error carries none
    
    public ApiError(String code, String message) {
        super(code, message);
    }
    
    /**
     * Public and mutable; describe prints it inside the parentheses, so a null extra appears as
     * the text null.
     */
    public String extra;
    
    public String getExtra() {
        return extra;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    /**
     * AlertingSubscriber uses this form, with extra holding the API number.
     */
    public ApiError(String code, String message, String extra) {
        super(code, message);
        this.extra = extra;
    }
    
    /**
     * True only for codes 1003, 1010, 1012 and 1013. Codes 0004 and 1008, which AlertingSubscriber
     * sends to SessionExpiredHandler, return false here.
     */
    public boolean isLoginRequired() {
        switch (getCode()) {
            case CODE_1003:
            case CODE_1010:
            case ApiError.CODE_1013:
            case ApiError.CODE_1012:
                return true;
            default:
                return false;
        }
    }
}
