/*
 * Single-method callback that hands back a result as an untyped Object.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface ResultCallback {
    void onResult(Object data);
}
