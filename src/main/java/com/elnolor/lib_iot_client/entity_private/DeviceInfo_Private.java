/*
 * Plain holder of six device strings, among them nickname, realm, resource and cls.
 */
package com.elnolor.lib_iot_client.entity_private;

public class DeviceInfo_Private {
    public String id;
    public String nickname;
    public String realm;
    public String resource;
    public String sn;
    public String cls;
}
