/*
 * Holds one parsed property as a key, an untyped value and an int type. ResponseListener forwards
 * key and value to the RobotDataHub, skips the key "CALCED_relocationstate", and never reads type.
 */
package com.obrinex.robot.response.property;

public class PropertyItem {
    private String key;
    private Object value;
    private int type;

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }
}
