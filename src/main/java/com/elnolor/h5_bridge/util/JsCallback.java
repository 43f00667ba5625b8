package com.elnolor.h5_bridge.util;

/**
 * Both methods take the target JavaScript function's name as their first argument.
 */
public interface JsCallback {

    /**
     * 调用 js 的一个方法
     */
    public void onSuccess7(String function, String result) ;

    /**
     * 调用 js 的一个方法
     */
    public void onResult2(String function, String resultType, String js) ;

}
