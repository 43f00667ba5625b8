/*
 * Holds string constants that name four consumable types, so callers share one spelling of each
 * key.
 */
package com.obrinex.module.consumables_v1;

public class ConsumableTypes {

    public static final String SIDE_BRUSH = "sideBrush";
    public static final String HEAP = "heap";
    public static final String BRUSH = "brush";
    public static final String FILTER = "filter";
}
