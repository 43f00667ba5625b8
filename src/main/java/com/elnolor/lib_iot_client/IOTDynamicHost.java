/*
 * Plain holder of twelve String fields and one nested IOTDynamicApConfig; nothing is set by
 * default, so each field, the nested config included, starts null.
 */
package com.elnolor.lib_iot_client;

public class IOTDynamicHost {
    public String account;
    public String adv;
    public String codepush;
    public String dc;
    public String jmq;
    public String lb;
    public String maGw;
    public String msgcloud;
    public String ngiot;
    public String ngiotLb;
    public String nlp;
    public String rop;
    public IOTDynamicApConfig setApConfig;
}
