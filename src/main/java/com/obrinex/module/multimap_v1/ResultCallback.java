package com.obrinex.module.multimap_v1;

/**
 * Delivers either onSuccess with the value, or onFail with a code and description.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    /**
     * on fail
     *
     * @param errorCode error code
     * @param message   Error description
     */
    void onFail(int errorCode, String message);
}
