/*
 * Plain holder of one notification: its IOTNotifyType, four JSONObject parts, a read flag, five
 * strings and a long; nothing here parses or checks them.
 */
package com.elnolor.lib_iot_client;

import org.json.JSONObject;

public class IOTNotify {
    public IOTNotifyType notifyType;
    public JSONObject alert;
    public JSONObject comment;
    public JSONObject dis;
    public JSONObject payLoad;
    public boolean readed;
    public String app;
    public String from;
    public String id;
    public String templateName;
    public String to;
    public long ts;
}
