/*
 * String tokens naming map layers; "all" sits beside the single layer names.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class MapLayers {
    public static final String BARRIER = "barrier";
    public static final String VM = "vm";
    public static final String TRACE = "trace";
    public static final String SPOT_AREA = "spotArea";
    public static final String ALL = "all";
}
