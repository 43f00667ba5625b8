/*
 * Queries a consumable's online, availability, buy and reset state.
 */
package com.obrinex.module.consumables_v1;

public interface ConsumableFlags {

    boolean isOnline();


    boolean isAvailable();


    boolean canBuy();

    boolean canReset();

}
