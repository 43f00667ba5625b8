/*
 * String constants in three groups: camelCase component keys, then _DUE and _EXPIRED codes whose
 * values equal their own names.
 */
package com.obrinex.module.warning_v1.sapn;

public class LifeSpanTypes {
    public static final String BRUSH = "brush";
    public static final String SIDE_BRUSH = "sideBrush";
    public static final String HEAP = "heap";
    public static final String WB_HEAP = "wbHeap";
    public static final String FILTER = "filter";

    /**
     * Each of these four _DUE codes has a matching _EXPIRED code below; FILTER has neither.
     */
    public static final String ROLL_DUE = "ROLL_DUE";
    public static final String HEPA_DUE = "HEPA_DUE";
    public static final String WBHEPA_DUE = "WBHEPA_DUE";
    public static final String SIDEBRUSH_DUE = "SIDEBRUSH_DUE";

    /**
     * Values are upper-case and exact, so comparisons against them are case-sensitive.
     */
    public static final String ROLL_EXPIRED = "ROLL_EXPIRED";
    public static final String HEPA_EXPIRED = "HEPA_EXPIRED";
    public static final String WBHEPA_EXPIRED = "WBHEPA_EXPIRED";
    public static final String SIDEBRUSH_EXPIRED = "SIDEBRUSH_EXPIRED";
}
