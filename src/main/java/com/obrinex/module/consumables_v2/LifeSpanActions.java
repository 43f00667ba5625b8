/*
 * Action and event names shared by the presenter and the module launcher.
 */
package com.obrinex.module.consumables_v2;

public class LifeSpanActions {

    public static final String GET_LIFE_SPAN_ACTION = "getLifeSpan";
    public static final String ON_LIFE_SPAN_EVENT = "onLifeSpan";

    public static final String RESET_LIFE_SPAN_ACTION = "resetLifeSpan";

}
