/*
 * Contract for objects that expose a string key and an equivalence test.
 */
package com.elnolor.ngiot.techbase;

public interface Keyed {

    String getKey();

    boolean isSameAs(Keyed other);
}
