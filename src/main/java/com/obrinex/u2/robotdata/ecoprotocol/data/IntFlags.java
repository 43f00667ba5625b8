/*
 * Boxed Integer constants, 1 and 0, standing for true and false flags.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

public class IntFlags {
    public static final Integer TRUE_VALUE = 1;
    public static final Integer FALSE_VALUE = 0;

}
