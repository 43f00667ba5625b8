/*
 * Holds the pages of one incoming payload as handlePacket fills them, keyed by page index,
 * together with the frame fields of its first page; assemblePayload reads it once the page count
 * reaches total.
 */
package com.elnolor.bluetooth_lib_client.client;

import java.util.TreeMap;

public class ChunkedPayload {

    private String clientId;
    /**
     * A TreeMap, so values() come back in ascending page-index order, which assemblePayload relies
     * on when joining the hex text. It stays null until setPages is called.
     */
    private TreeMap<Integer, String> pages;
    private String type;
    private String payloadId;
    private int total;
    private String tag;
    private String deviceId;
    private String mode;

    /**
     * Arguments are stored by position, so handlePacket's call puts the type character in type,
     * the encrypt field in mode and the payload size in tag.
     */
    public ChunkedPayload(String clientId, int total, String payloadId, String type, String mode, String tag, String deviceId) {
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.total = total;
        this.payloadId = payloadId;
        this.type = type;
        this.tag = tag;
        this.mode = mode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTag() {
        return tag;
    }

    public String getClientId() {
        return clientId;
    }

    public TreeMap<Integer, String> getPages() {
        return pages;
    }

    public String getType() {
        return type;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public int getTotal() {
        return total;
    }

    public String getMode() {
        return mode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPages(TreeMap<Integer, String> pages) {
        this.pages = pages;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
