/*
 * Serializable bag of seven public String fields with no methods; each stays null until assigned.
 */
package com.obrinex.module.wifi_config_v1.entity;

import java.io.Serializable;

public class CusDeviceInfo implements Serializable {

    public String did;
    public String mid;
    public String sn;
    public String md5;
    public String ts;
    public String res;
    public String tokenFrom;


}
