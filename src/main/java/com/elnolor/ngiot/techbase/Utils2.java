/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package com.elnolor.ngiot.techbase;

public final class Utils2 {
    private Utils2() {
    }
}
