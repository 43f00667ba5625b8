/*
 * Holds the details of one bound device as public fields, with no validation, and is Serializable
 * so it can be passed between Android components; IOTDevice reads vendor to choose its backend.
 */
package com.elnolor.lib_iot_client;

import java.io.Serializable;

public class IOTDeviceInfo implements Serializable{
     public String appLogicId;
     public String name;
     public String btName;
     public String icon;
     public boolean offmap;
     public boolean shareable;
     public String did;
     public String resource;
     public String pid;
     public String mid;
     public String deviceName;
     public String mac;
     public String sn;
     public String materialNo;
     public IOTServiceBean service;
     public String product_category;
     public long bindTs;
     public String nickName;
     public OtaUpgrade otaUpgrade;
     public IOTScode scode;
     public boolean ota=false;
     public int status;
     public IOTUpdateInfo updateInfo;
     public String sharedFrom;
     public String shareFromUser;
     public boolean sharedDevice;
     public String cfg;

     public String btMac;

     /**
      * Defaults to Integer.MAX_VALUE, so an unset index is larger than any assigned one.
      */
     public int index = Integer.MAX_VALUE;
     /**
      * If this matches neither ng nor living, the IOTDevice built from it has no backend.
      */
     public Vendor vendor;

    public IOTDeviceType iotDeviceType;


}
