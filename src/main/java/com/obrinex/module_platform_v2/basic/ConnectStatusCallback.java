/*
 * Receives connection status changes, each reported as one of three integer status constants.
 */
package com.obrinex.module_platform_v2.basic;

public interface ConnectStatusCallback {
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;

    void onConnectStatusChange(int status);
}
