/*
 * Wraps one data value; getType reports the runtime class of that value, so it throws on null
 * data.
 */
package com.elnolor.lib_iot_client.util;

public class BaseRxEvent<T> {
    T data;

    public BaseRxEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public Class getType() {
        return this.data.getClass();
    }
}
