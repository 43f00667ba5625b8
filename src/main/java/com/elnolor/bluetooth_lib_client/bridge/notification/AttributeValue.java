/*
 * Stores one attribute's id, length and byte content, either as an empty buffer of a given size or
 * as a copy of given bytes.
 */
package com.elnolor.bluetooth_lib_client.bridge.notification;

/**
 * 属性值
 */
class AttributeValue {
    public byte id; //属性->id
    public int length; //属性->长度
    public byte[] value; //属性->的名称或其他内容

    public AttributeValue(int len) {
        // A zero or negative size gives length 0 and a null value, and id stays 0.
        if (len > 0) {
            length = len;
            value = new byte[length];
        } else {
            length = 0;
        }
    }

    @Override
    public String toString() {
        String s = "";
        s = s.concat("id=" + id + ";");
        s = s.concat("length=" + length + ";");

        if (value != null) {
            // The bytes are decoded with the platform default charset.
            s = s.concat("attribute=" + new String(value));
        }
        return s;
    }

    /**
     * 属性内容，复制传入的数据
     */
    public AttributeValue(byte id, byte[] data) {
        this.id = id;
        // Because the bytes are copied, later changes to the caller's array do not reach this
        // attribute; null data gives length 0.
        if (data != null) {
            length = data.length;
            value = new byte[length];
            System.arraycopy(data, 0, value, 0, length);
        } else {
            length = 0;
            value = null;
        }
    }
}
