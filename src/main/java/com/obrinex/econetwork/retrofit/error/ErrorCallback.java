/*
 * Two hooks: one for a required new login, one taking warning text.
 */
package com.obrinex.econetwork.retrofit.error;

public interface ErrorCallback {
    void onRelogin();

    void onWarning(String msg);
}
