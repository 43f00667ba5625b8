/*
 * Holds one device's data as a serializable, cloneable bean that is filled through setters and
 * read through getters. Most members only store values, and primitives default to 0 or false while
 * objects stay null until set. is4GDevice compares mid with a fixed string. setSharedFrom turns an
 * empty or null value into "". clone makes a shallow copy.
 */
package com.obrinex.robot.robot_list.devicelist.entry;

import android.text.TextUtils;

import com.elnolor.lib_iot_client.IOTScode;
import com.elnolor.lib_iot_client.IOTUpdateInfo;

import java.io.Serializable;

public class Device implements Serializable , Cloneable {
    private String nickName;
    private String mid;
    private String sn;
    private String did;
    private String appLogicId;
    private int battery;
    private String vendor;
    private String resource;
    private String productCategory;
    private long bindTs;
    /**
     * Boxed, so getShareable returns null until setShareable has been called.
     */
    private Boolean shareable;
    private String deviceName;
    private String sharedFrom;
    private IOTUpdateInfo updateInfo;
    private String icon;
    /**
     * Boxed and null until setSharedDevice runs, so callers that unbox isSharedDevice must allow
     * for null.
     */
    private Boolean sharedDevice;
    private String pid;
    private boolean offmap;
    private int viewType;
    /**
     * Holds a RobotState constant, or null until setRobotState is called.
     */
    private Enum<RobotState> robotState;
    private String ota;

    public Device() {
    }

    // Both arguments are ignored.
    public Device(String sn, String nickName) {
    }

    public Enum<RobotState> getRobotState() {
        return robotState;
    }

    public void setRobotState(Enum<RobotState> robotState) {
        this.robotState = robotState;
    }

    /**
     * Needs mid to be set first; with a null mid, the equals call throws a NullPointerException.
     */
    public boolean is4GDevice() {
        return mid.equals("9huiyn");
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isOffmap() {
        return offmap;
    }

    public void setOffmap(boolean offmap) {
        this.offmap = offmap;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    /**
     * false until setSupportOta(true) is called.
     */
    private boolean supportOta;

    /**
     * Public, so it can be read or replaced directly as well as through getScode and setScode.
     */
    public IOTScode scode;

    public IOTScode getScode() {
        return scode;
    }

    public void setScode(IOTScode scode) {
        this.scode = scode;
    }

    public void setShareable(Boolean shareable) {
        this.shareable = shareable;
    }

    public Boolean getShareable() {
        return shareable;
    }

    public Boolean isSharedDevice() {
        return sharedDevice;
    }

    public void setSharedDevice(boolean sharedDevice) {
        this.sharedDevice = sharedDevice;
    }

    @Override
    public Device clone() throws CloneNotSupportedException {
        return (Device)super.clone();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSharedFrom() {
        return sharedFrom;
    }

    public void setSharedFrom(String sharedFrom) {
        // TextUtils.isEmpty is true for both null and "", so setSharedFrom(null) stores "". After
        // this setter runs, getSharedFrom never returns null.
        if (TextUtils.isEmpty(sharedFrom)) {
            this.sharedFrom = "";
        } else {
            this.sharedFrom = sharedFrom;
        }
    }

    public IOTUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(IOTUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public boolean isSupportOta() {
        return supportOta;
    }

    public void setSupportOta(boolean supportOta) {
        this.supportOta = supportOta;
    }

    /** The robot's last OTA answer (its data as JSON text), kept for the card's update mark. */
    public String getOta() {
        return ota;
    }

    public void setOta(String ota) {
        this.ota = ota;
    }

    public String getIcon() {

        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * false until setOnline is called.
     */
    private boolean isOnline;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getAppLogicId() {
        return appLogicId;
    }

    public void setAppLogicId(String appLogicId) {
        this.appLogicId = appLogicId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public long getBindTs() {
        return bindTs;
    }

    public void setBindTs(long bindTs) {
        this.bindTs = bindTs;
    }

    @Override
    public String toString() {
        // Prints only sn, nickName, mid, appLogicId and isOnline; the other fields are left out.
        return "Device [sn=" + sn + ", nickName=" + nickName + ", mid=" + mid + ", appLogicId=" + appLogicId
                + ", isOnline=" + isOnline + "]";
    }


}
