/*
 * Pairs a name with a LanguageChangeListener; LanguageManager.registerCallback creates these
 * entries and its notify methods call each entry's listener in registration order.
 */
package com.obrinex.globalapp.multilang.setvalue;

public class CallbackEntry {
    private String name;
    private LanguageChangeListener callback;

    public CallbackEntry(String name, LanguageChangeListener callback) {
        this.name = name;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public LanguageChangeListener getCallback() {
        return callback;
    }

    public CallbackEntry setName(String name) {
        this.name = name;
        return this;
    }

    public CallbackEntry setCallback(LanguageChangeListener callback) {
        this.callback = callback;
        return this;
    }
}
