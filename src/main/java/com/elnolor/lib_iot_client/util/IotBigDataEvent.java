/*
 * Passes a payload of any type straight to the BaseRxEvent constructor.
 */
package com.elnolor.lib_iot_client.util;

public class IotBigDataEvent<T> extends BaseRxEvent<T> {

    public IotBigDataEvent(T t) {
        super(t);
    }
}
