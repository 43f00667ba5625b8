package com.obrinex.module_sdk.robotbase;

/**
 * Answer of the host app to a robot module: a value such as an auth code, or a failure code.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFail(int code, String msg);
}
