/*
 * Holds a failure as a string code plus a message; the code is either the server's ApiError code
 * passed through unchanged or one of the constants below.
 */
package com.obrinex.econetwork.file.upload;

@SuppressWarnings("all")
public class UploadError {



    /**
     * Codes are strings, so compare them with equals rather than ==.
     */
    public static final String CODE_10001 = "10001";
    public static final String CODE_MINUS_10001 = "-10001";
    public static final String CODE_MINUS_10003 = "-10003";
    public static final String CODE_MINUS_10004 = "-10004";
    public static final String CODE_MINUS_10005 = "-10005";
    public static final String CODE_MINUS_10006 = "-10006";
    public static final String CODE_MINUS_10007 = "-10007";
    public static final String CODE_MINUS_10008 = "-10008";
    public static final String CODE_MINUS_10009 = "-10009";
    public static final String CODE_MINUS_10010 = "-10010";
    public static final String CODE_MINUS_10011 = "-10011";
    /**
     * DefaultFileUploader uses this when reading a local file throws IOException, each time paired
     * with an empty message.
     */
    public static final String CODE_MINUS_10012 = "-10012";

    private String code;
    private String message;

    public UploadError(String code, String message){
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
