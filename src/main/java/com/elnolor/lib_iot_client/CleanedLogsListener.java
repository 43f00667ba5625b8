/*
 * Answer of a cleaning-log request: the records, or an error number.
 */
package com.elnolor.lib_iot_client;

import java.util.ArrayList;

public interface CleanedLogsListener {
    void onResponse(ArrayList<CleanLog> logs);

    void onErr(int errno, String error);
}
