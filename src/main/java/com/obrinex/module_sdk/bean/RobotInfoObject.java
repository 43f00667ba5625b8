/*
 * Describes one robot as a flat set of strings, built from an IOTDeviceInfo by copying its fields
 * one by one; afterwards it is a snapshot, so later changes to the source object are not
 * reflected. Several getters read the same field under different names.
 */
package com.obrinex.module_sdk.bean;

import com.elnolor.lib_iot_client.IOTDeviceInfo;

public class RobotInfoObject {
    private String nickName;
    private String deviceName;
    private String sn;
    private String appLogicId;
    private String mid;
    private String name;
    private String icon;
    private String resource;
    /**
     * Public, unlike the other fields, so callers can change it without setMaterialNo.
     */
    public String materialNo;
    private String did;
    private String sharedFrom;
    /**
     * Same name as the IOTDeviceInfo field it is copied from; its accessors are spelled
     * getProductCategory and setProductCategory.
     */
    private String product_category;
    private String mac;

    /**
     * Copies all thirteen fields; device must not be null, as its fields are read directly. The
     * values are strings, so only references are copied.
     */
    public static RobotInfoObject fromIOTDeviceInfo(IOTDeviceInfo device){
        RobotInfoObject obj = new RobotInfoObject();
        obj.setNickName(device.nickName);
        obj.setDeviceName(device.deviceName);
        obj.setSn(device.sn);
        obj.setAppLogicId(device.appLogicId);
        obj.setMid(device.mid);
        obj.setName(device.name);
        obj.setIcon(device.icon);
        obj.setResource(device.resource);
        obj.setMaterialNo(device.materialNo);
        obj.setDid(device.did);
        obj.setSharedFrom(device.sharedFrom);
        obj.setProductCategory(device.product_category);
        // No setter exists for mac, so it is assigned directly; this factory is the only code here
        // that sets it.
        obj.mac = device.mac;
        return obj;
    }

    /** The robot's model, as the help requests name it: its device name. */
    public String getRobotModel() {
        return deviceName;
    }

    /** The robot's class, the classid of the help requests: its mid. */
    public String getRobotClass() {
        return mid;
    }

    public String getAppLogicId() {
        return appLogicId;
    }

    /**
     * getRobotModel, getDefaultName and this getter all return deviceName, so setDeviceName
     * changes all three results.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /** The name the robot has when its owner gave it none: its device name. */
    public String getDefaultName() {
        return deviceName;
    }

    public String getDid() {
        return did;
    }

    public String getIcon() {
        return icon;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public String getMac() {
        return mac;
    }

    /**
     * getRobotClass returns this same mid field.
     */
    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the owner-given name as copied; nothing here falls back to getDefaultName when it is
     * null or empty.
     */
    public String getNickName() {
        return nickName;
    }

    public String getProductCategory() {
        return product_category;
    }

    public String getResource() {
        return resource;
    }

    public String getSharedFrom() {
        return sharedFrom;
    }

    public String getSn() {
        return sn;
    }

    public void setAppLogicId(String appLogicId) {
        this.appLogicId = appLogicId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProductCategory(String product_category) {
        this.product_category = product_category;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSharedFrom(String sharedFrom) {
        this.sharedFrom = sharedFrom;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
