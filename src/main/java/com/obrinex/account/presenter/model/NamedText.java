/*
 * Mutable wrapper around a single string, set in the constructor and replaceable through setText.
 */
package com.obrinex.account.presenter.model;

public class NamedText {
    public static final String INIT_THIRD = "initThird";
    public NamedText(String text) {
        this.text = text;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
