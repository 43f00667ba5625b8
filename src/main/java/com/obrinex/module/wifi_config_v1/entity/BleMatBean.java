/*
 * Serializable holder of three public strings: mac, name and imageUrl.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

public class BleMatBean implements Serializable {
    public String mac;
    public String name;
    public String imageUrl;
}
