/*
 * Holds the two method-name strings used to read and to set the multi-map state.
 */
package com.obrinex.k750.robotdata.ecoprotocol.model;

import java.io.Serializable;

public class MultiMapAPI implements Serializable {
    public static final String GETNAME = "getMultiMapState";
    public static final String SETNAME = "setMultiMapState";
}
