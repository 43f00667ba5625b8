/*
 * Holds one multi-page payload with two page stores, text pages and byte pages, each keyed by page
 * index, alongside the same identifying fields as ChunkedPayload.
 */
package com.elnolor.bluetooth_lib_client.client;

import java.util.List;
import java.util.TreeMap;

public class PayloadBuffer {

    private String clientId;
    /**
     * Both page maps are null after construction and get filled only through their setters; being
     * TreeMaps, they keep pages in ascending index order.
     */
    private TreeMap<Integer, String> textPages;
    /**
     * Each byte page is a List<Byte>, so joining pages into a byte array means unboxing every
     * element.
     */
    private TreeMap<Integer, List<Byte>> bytePages;
    private String type;
    private String payloadId;
    private int total;
    private String tag;
    private String deviceId;
    private String mode;

    /**
     * Uses the same positional parameter order as ChunkedPayload, so callers pass type before mode
     * and tag before deviceId.
     */
    public PayloadBuffer(String clientId, int total, String payloadId, String type, String mode, String tag, String deviceId) {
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

    public TreeMap<Integer, List<Byte>> getBytePages() {
        return bytePages;
    }

    public TreeMap<Integer, String> getTextPages() {
        return textPages;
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

    public void setBytePages(TreeMap<Integer, List<Byte>> bytePages) {
        this.bytePages = bytePages;
    }

    public void setTextPages(TreeMap<Integer, String> textPages) {
        this.textPages = textPages;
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
