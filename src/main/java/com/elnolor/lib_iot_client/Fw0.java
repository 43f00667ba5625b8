package com.elnolor.lib_iot_client;

import java.io.Serializable;

/** The firmware file of an OTA upgrade: where to fetch it, its version and checksum. */
public class Fw0 implements Serializable {
    public String url;
    public String version;
    public String checkSum;
}
