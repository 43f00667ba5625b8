package com.elnolor.lib_iot_client;

/** One cleaning record of the cloud's log: which device, when, and its detail. */
public class CleanLog {
    public String did;
    public String id;
    public String key;
    public long ts;
    public CleanLogDetail cleanLogDetail;
}
