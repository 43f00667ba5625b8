/*
 * Looks up a value by string key and returns it as an untyped Object.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

public interface ValueProvider {
    Object getValue(String key);
}
