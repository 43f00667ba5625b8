/*
 * Envelope that tags a payload with one of four transport types, either given explicitly or
 * inferred from the payload's class.
 */
package com.obrinex.module_sdk.bean;

public class ModuleObject<T> {
    public static final String TYPE_MQTT="MQTT";
    public static final String TYPE_BLUETOOTH="Bluetooth";
    public static final String TYPE_Module="Module";
    public static final String TYPE_HTTP="HTTP";
    String type;
    T data;

    public ModuleObject(String  type,T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String  getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(String  type) {
        this.type = type;
    }

    /**
     * Tests the classes in order and the first match wins, so an MQTTObjectV2 or
     * ModuleDataObjectV2 gets its parent's type. A null or unmatched argument leaves both type and
     * data null.
     */
    public ModuleObject(T t) {
        if(t instanceof MQTTObject){
            this.type = TYPE_MQTT;
            this.data = t;
        }else if(t instanceof BlueToothObject){
            this.type = TYPE_BLUETOOTH;
            this.data = t;
        }else if(t instanceof ModuleDataObject){
            this.type = TYPE_Module;
            this.data = t;
        }else if(t instanceof HttpObject){
            this.type = TYPE_HTTP;
            this.data = t;
        }
    }
}
