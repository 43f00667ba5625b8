/*
 * Plain data holder with four public, mutable string fields and no behavior.
 */
package com.obrinex.module.wifi_config_v1.util;

public class ConfigDcModel {
    public String a;
    public String dc;
    public String r;
    public String v;
}
