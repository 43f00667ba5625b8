package com.obrinex.robot.callback;

/**
 * This interface should be used to get the result of calling the methods.
 */
public interface ResultCallback<T,R> {

    /**
     * The method will be execute the operation successfully.
     * @param result Value of the object.
     */
    void onSuccess(T result);

    /**
     * The method will be execute failed operation.
     * @param result Value of the object.
     */
    void onError(R result);
}
