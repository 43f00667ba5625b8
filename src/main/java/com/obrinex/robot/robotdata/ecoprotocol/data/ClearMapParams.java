/*
 * The clear-map type values. all clears everything, while the others name a single layer.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

public class ClearMapParams {
    public static final String CLEARMAP_TYPE_ALL = "all";
    public static final String CLEARMAP_TYPE_VM = "vm";
    public static final String CLEARMAP_TYPE_TRACE = "trace";
    public static final String CLEARMAP_TYPE_BARRIER = "barrier";
    public static final String CLEARMAP_TYPE_SPOTAREA = "spotArea";

}
