/*
 * Holds the method-name strings for reading and writing the multi-map state; it has no instance
 * data.
 */
package com.obrinex.u2.robotdata.ecoprotocol.model;

import java.io.Serializable;

public class MultiMapAPI implements Serializable {

    public static final String GETNAME = "getMultiMapState";
    public static final String SETNAME = "setMultiMapState";

}
