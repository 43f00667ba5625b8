/*
 * Pairs a view of any type with the translation key and setter name that
 * LanguageManager.updateBoundViews uses to fill it; setters return the raw BoundView for chaining,
 * as ViewBinder does.
 */
package com.obrinex.globalapp.multilang.setvalue;

/**
 * Generic view bind entry
 *
 */

public class BoundView<T> {

    private String key;
    /**
     * For EditText views this is compared with TextSetterNames.SET_HINT; any other value sets the
     * text.
     */
    private String action;
    private T view;

    public BoundView(T view) {
        this.view = view;
    }

    public BoundView() {
    }


    public T getView() {

        return view;
    }

    public String getAction() {

        return action;
    }

    public String getKey() {

        return key;
    }

    public BoundView setView(T view) {
        this.view = view;
        return this;
    }

    public BoundView setAction(String action) {
        this.action = action;
        return this;
    }

    public BoundView setKey(String key) {
        this.key = key;
        return this;
    }
}
