package com.obrinex.k750.robotdata.aliprotocol.data;

import java.io.Serializable;

/**
 * A request the robot did not answer: the property or service name and the request type
 * (get... or set...), which picks the timeout message shown.
 */
public class RequestError implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
