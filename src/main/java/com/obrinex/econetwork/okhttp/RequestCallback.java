package com.obrinex.econetwork.okhttp;

/**
 * ResponseCallback under the name its callers use.
 */
public abstract class RequestCallback<T> extends ResponseCallback<T> {
}
