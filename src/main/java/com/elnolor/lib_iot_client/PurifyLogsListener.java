/*
 * Callback for a purify log request: either the list of PurifyLog entries or an error code and
 * text.
 */
package com.elnolor.lib_iot_client;

import java.util.ArrayList;

public interface PurifyLogsListener {
    void onResponse(ArrayList<PurifyLog> logs);

    void onErr(int errno, String error);
}
