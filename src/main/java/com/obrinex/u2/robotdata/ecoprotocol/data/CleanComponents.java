/*
 * String constants naming four cleaning parts as camelCase tokens, with no behaviour of their own.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class CleanComponents {

    public static final String SIDE_BRUSH = "sideBrush";
    public static final String HEAP = "heap";
    public static final String BRUSH = "brush";
    public static final String FILTER = "filter";

}
