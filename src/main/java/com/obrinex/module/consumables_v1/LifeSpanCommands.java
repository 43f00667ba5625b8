/*
 * Command names exchanged with the device: two requests the presenter sends, and one pushed
 * notification it listens for.
 */
package com.obrinex.module.consumables_v1;

public class LifeSpanCommands {
    /**
     * 查询耗材寿命
     */
    public static final String GET_LIFE_SPAN = "getLifeSpan";

    /**
     * 重置耗材寿命
     */
    public static final String RESET_LIFE_SPAN = "resetLifeSpan";

    /**
     * push消息，耗材寿命改变
     */
    public static final String ON_LIFE_SPAN = "onLifeSpan";
}
