/*
 * Plain holder of five public String fields, with no behaviour, so every field starts null.
 */
package com.elnolor.lib_iot_client;

public class IOTDynamicApConfig {
    public String a;
    public String area;
    public String domainSuffix;
    public String r;
    public String v;
}
