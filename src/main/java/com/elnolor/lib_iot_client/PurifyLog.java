/*
 * Plain holder of one purify log: its PurifyLogDetail, three strings and a long.
 */
package com.elnolor.lib_iot_client;

public class PurifyLog {
    public PurifyLogDetail purifyLogDetail;
    public String did;
    public String id;
    public String key;
    public long ts;
}
