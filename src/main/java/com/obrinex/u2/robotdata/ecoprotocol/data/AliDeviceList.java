/*
 * Models a paged device listing as nested holders. AliDeviceList wraps a DeviceInfo2 with total,
 * pageIndex and pageSize, whose DeviceItemList holds DeviceWrapper items, each wrapping one
 * DeviceDetail. Reading a device takes the whole chain,
 * getNameValuePairs().getDevices().getItems().get(i).getDevice(). No object field is set by
 * default, so any link in that chain can be null. The classes only store values; nothing checks
 * total, pageIndex or pageSize against the list.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.List;

public class AliDeviceList implements Serializable {
    private DeviceInfo2 nameValuePairs;

    public void setNameValuePairs(DeviceInfo2 nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    public DeviceInfo2 getNameValuePairs() {
        return nameValuePairs;
    }

    /**
     * DeviceInfo2, DeviceItemList and DeviceDetail are inner classes, so creating one takes an
     * enclosing instance, as in list.new DeviceDetail(). Java serialization of one also writes
     * that enclosing AliDeviceList through the implicit outer reference.
     */
    public class DeviceInfo2 implements Serializable {
        private int total;
        private int pageIndex;
        private int pageSize;
        private DeviceItemList devices;

        public DeviceItemList getDevices() {
            return devices;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }
        public void setDevices(DeviceItemList devices) {
            this.devices = devices;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public  class DeviceItemList implements Serializable {
        private List<DeviceWrapper> items;

        public List<DeviceWrapper> getItems() {
            return items;
        }

        public void setItems(List<DeviceWrapper> items) {
            this.items = items;
        }
    }

    /**
     * Only DeviceWrapper is static, so it can be built with new AliDeviceList.DeviceWrapper()
     * without an enclosing object. The DeviceDetail it holds is still an inner class.
     */
    public static class DeviceWrapper implements Serializable {
        private DeviceDetail device;

        public DeviceDetail getDevice() {
            return device;
        }

        public void setDevice(DeviceDetail device) {
            this.device = device;
        }
    }

    /**
     * Plain fields of one device. online, signal, rssi and timestamp are primitives, so a value
     * never set reads as false or 0 and cannot be told apart from a real false or 0. The String
     * fields read as null instead.
     */
    public class DeviceDetail implements Serializable {
        private String deviceName;
        private String deviceId;
        private String model;
        private boolean online;
        private String firmware;
        private String alias;
        private String version;
        private String iotToken;

        private String region;

        /**
         * signal and rssi are two separate ints with their own getters and setters; neither is
         * derived from the other.
         */
        private int signal;
        private int rssi;
        private String ip;
        private long timestamp;

        private String location;

        /**
         * The setters for rssi and location come before the getters; member order in a Java class
         * does not change behavior.
         */
        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getAlias() {
            return alias;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getVersion() {
            return version;
        }

        public String getIp() {
            return ip;
        }

        public String getRegion() {
            return region;
        }

        public boolean isOnline() {
            return online;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getFirmware() {
            return firmware;
        }

        public int getSignal() {
            return signal;
        }

        public String getModel() {
            return model;
        }

        public String getIotToken() {
            return iotToken;
        }

        public int getRssi() {
            return rssi;
        }

        public String getLocation() {
            return location;
        }

        public void setDeviceName(String deviceName){
            this.deviceName=deviceName;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFirmware(String firmware) {
            this.firmware = firmware;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public void setModel(String model) {
            this.model = model;
        }
        public void setIotToken(String iotToken) {
            this.iotToken = iotToken;
        }
    }
}
