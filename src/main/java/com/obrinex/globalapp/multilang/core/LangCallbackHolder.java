/*
 * Pairs a listener with a tag string. MultiLangManager keeps these in a list and calls each
 * listener's onSuccess after a language change is applied. Setters return the holder for chaining.
 */
package com.obrinex.globalapp.multilang.core;

public class LangCallbackHolder {
    private String tag;
    private LangListener callback;

    public LangCallbackHolder(String tag, LangListener callback) {
        this.tag = tag;
        this.callback = callback;
    }

    public String getTag() {
        return tag;
    }

    public LangListener getCallback() {
        return callback;
    }

    public LangCallbackHolder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LangCallbackHolder setCallback(LangListener callback) {
        this.callback = callback;
        return this;
    }
}
