/*
 * Two-way result callback: success carries data, failure carries an error code string.
 */
package com.elnolor.ngiot.cloud.interfaces;

public interface ResponseCallback {
    void onSuccess(String data);

    void onError(String errorCode);
}
