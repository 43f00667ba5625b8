/*
 * Declares four yes-or-no status checks that a consumable state object answers: due, expired,
 * warning and up to date.
 */
package com.obrinex.module.consumables_v1;

public interface ConsumableState {

    boolean isDue();

    boolean isExpired();

    boolean isWarning();

    boolean isUpToDate();
}
