/*
 * Immutable pairing of a generic value with an int code, both fixed at construction; DEFAULT_CODE
 * supplies 1.
 */
package com.obrinex.account.presenter.model;

public class TaggedValue<T> {
    public static final int DEFAULT_CODE = 1;

    private T value;
    private int code;
    public TaggedValue(T value, int code) {
        this.value = value;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
