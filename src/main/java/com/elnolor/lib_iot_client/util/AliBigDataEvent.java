/*
 * Subclass of BaseRxEvent that only passes its data on to the parent constructor.
 */
package com.elnolor.lib_iot_client.util;

public class AliBigDataEvent<T> extends BaseRxEvent<T> {
    public AliBigDataEvent(T data) {
        super(data);
    }
}
