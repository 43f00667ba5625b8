/*
 * Contract to initialise, dispatch old/new value changes and register Listeners.
 */
package com.obrinex.k750.base;

public interface Dispatcher {
    void init();

    void dispatch(int reason, String name, Object oldValue, Object newValue);

    void addListener(Listener L);
}
