/*
 * Single-method listener called with a boolean visibility value.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface FlagListener {
    void onVisibilityChanged(boolean visible);
}
