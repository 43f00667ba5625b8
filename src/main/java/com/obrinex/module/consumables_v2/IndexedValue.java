/*
 * A mutable pair whose value and index can both be replaced after construction through the
 * setters. Its fields are package-visible, so code in this package may also change them directly.
 */
package com.obrinex.module.consumables_v2;

/**
 * Holds a value together with an int index.
 */
public class IndexedValue<T> {
    T value;
    int index;

    public IndexedValue(T value, int index) {
        this.value = value;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
