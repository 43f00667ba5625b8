package com.obrinex.common_utils.utils.rx;

/** An event on the RxBus: a type name (its key or action) and a value. */
public class RxEvent<T> {
    public final String key;
    public final T value;
    public final T data;

    public RxEvent(String key, T value) {
        this.key = key;
        this.value = value;
        this.data = value;
    }

    public static <T> RxEvent<T> create(String key, T value) {
        return new RxEvent<>(key, value);
    }

    public static <T> RxEvent<T> of(String key, T value) {
        return new RxEvent<>(key, value);
    }

    public String getType() {
        return key;
    }

    public String getAction() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
