/*
 * Three string constants naming build progress states: none, building and built.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class BuildStates {
    public static final String BUILT = "built";//done
    public static final String NONE = "none";
    public static final String BUILDING = "building";//Under construction
}
