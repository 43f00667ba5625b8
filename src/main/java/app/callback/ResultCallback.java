package app.callback;

/**
 * 返回回调
 */
public interface ResultCallback<T, R> {
    /**
     * T is the success payload type and R the failure type, and the two are independent.
     */
    void onSuccess(T result);  //成功返回
    void onFailure(R error);  //失败返回
}
