/*
 * Links a view to a language key and a text action, so MultiLangManager.updateTexts can write the
 * looked-up string into that view. The setters chain but return the raw type.
 */
package com.obrinex.globalapp.multilang.core;

public class LangTextBinding<T> {
    /**
     * Leaves view, key and action null. updateTexts reads the action of EditText bindings, so the
     * action must be set.
     */
    public LangTextBinding() {
    }

    private T view;
    private String action;
    private String key;

    public T getView() {
        return view;
    }

    public String getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public LangTextBinding(T view) {
        this.view = view;
    }

    public LangTextBinding setView(T view) {
        this.view = view;
        return this;
    }

    public LangTextBinding setAction(String action) {
        this.action = action;
        return this;
    }

    public LangTextBinding setKey(String key) {
        this.key = key;
        return this;
    }
}
