/*
 * Callback with no arguments, run when something changes.
 */
package com.obrinex.k750.base;

public interface Listener {
    void onChanged();
}
