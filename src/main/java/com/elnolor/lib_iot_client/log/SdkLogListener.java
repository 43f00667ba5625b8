package com.elnolor.lib_iot_client.log;

/** Hears the client's logs, by tag, and its HTTP exchanges. */
public interface SdkLogListener {
    void onLog(String tag, String content);

    void onHttpLog(HttpLog log);
}
