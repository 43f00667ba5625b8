/*
 * Mutable holder for one XML control request: the ctl element, its SendCtlListener, retry and
 * timeout limits, error code and message, and caller data in userData.
 */
package com.elnolor.lib_iot_client.api;

import org.w3c.dom.Element;
import com.elnolor.lib_iot_client.SendCtlListener;

public class CtrIq {
    public Element ctl;
    public int errno;
    public String matchid;
    public String matchtd;
    public int maxRetry;
    public SendCtlListener sendCtlListener;
    public String td;
    public long timeout;
    public Object userData;
    public String errMsg;
    public long ts;
}
