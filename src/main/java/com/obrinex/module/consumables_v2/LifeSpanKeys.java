/*
 * Command and event names used to request life-span data, receive pushed updates and reset it.
 */
package com.obrinex.module.consumables_v2;

public class LifeSpanKeys {
    public static final String GET_LIFE_SPAN = "getLifeSpan";
    public static final String ON_LIFE_SPAN = "onLifeSpan";
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";
}
