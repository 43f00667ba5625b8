/*
 * Generic response envelope with public fields: an int code, a message string and a payload of
 * type T.
 */
package com.obrinex.module_sdk.bean.robotbean;

public class BasicResponse<T> {

    public int code;
    public String message;
    public T data;
}
