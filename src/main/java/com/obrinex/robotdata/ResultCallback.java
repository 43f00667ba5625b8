package com.obrinex.robotdata;

/**
 * Result handler: onSuccess receives the data, onFail an error code and message.
 */
public interface ResultCallback<T> {
    /**
     * 成功
     *
     * @param data 成功访问后的返回值
     */
    void onSuccess(T data);

    /**
     * 失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onFail(int code, String message);
}
