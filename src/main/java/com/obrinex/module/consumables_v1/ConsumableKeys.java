/*
 * Shared string constants naming the filter, brush, heap and side-brush consumable keys.
 */
package com.obrinex.module.consumables_v1;

public class ConsumableKeys {
    public static final String FILTER = "filter";
    public static final String BRUSH = "brush";
    public static final String HEAP = "heap";
    public static final String SIDE_BRUSH = "sideBrush";
}
