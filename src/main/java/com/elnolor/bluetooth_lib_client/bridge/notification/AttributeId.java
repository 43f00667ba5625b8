/*
 * Pairs a one-byte attribute id with a maximum length; the no-argument constructor leaves both at
 * zero.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

/**
 * 属性标识及最大长度
 */
public class AttributeId {
    public byte id;
    public int maxLength;

    @Override
    public String toString() {
        String result = "";
        result = result.concat("id=" + id + ";");
        result = result.concat("maxLength=" + maxLength);
        return result;
    }

    public AttributeId(byte id, int maxLength) {
        this.id = id;
        this.maxLength = maxLength;
    }

    public AttributeId() {
    }
}
