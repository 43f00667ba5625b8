/*
 * Holds string constants for three lifespan method names, so callers share one spelling of each.
 */
package com.obrinex.module.consumables_v1;

public class LifeSpanMethods {
    /**
     * lifespan
     */
    public static final String GET_LIFE_SPAN = "getLifeSpan";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
    public static final String ON_LIFE_SPAN = "onLifeSpan";

}
