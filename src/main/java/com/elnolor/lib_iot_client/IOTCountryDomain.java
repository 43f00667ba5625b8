/*
 * Plain holder of nine public String fields that callers fill and read directly, with no
 * constructor logic or checks.
 */
package com.elnolor.lib_iot_client;

public class IOTCountryDomain {
    public String AppServer_https;
    public String MessageNew;
    public String USERS_HTTPS;
    public String download_https;
    public String iot_https;
    public String lb;
    public String lg_https;
    public String msg_mq;
    public String ne_https;
}
