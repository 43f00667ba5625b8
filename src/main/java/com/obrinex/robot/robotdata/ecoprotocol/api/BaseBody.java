/*
 * Wraps one command's data for sending; the data is fixed at construction, since no setter exists.
 */
package com.obrinex.robot.robotdata.ecoprotocol.api;

import java.io.Serializable;

/**
 * Request body: the command's data.
 */
public class BaseBody<T> implements Serializable {
    private T data;

    public BaseBody(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
