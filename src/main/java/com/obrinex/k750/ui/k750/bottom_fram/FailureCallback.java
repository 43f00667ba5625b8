/*
 * Callback with two no-argument hooks, one for failure and one for success.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface FailureCallback {
    void onFailure();

    void onSuccess();
}
