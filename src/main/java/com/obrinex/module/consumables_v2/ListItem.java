/*
 * Pairs one payload with an integer type; LifeSpanAdapter uses that type as the row's view type
 * and casts the payload to match.
 */
package com.obrinex.module.consumables_v2;

public class ListItem<T> {

    int type;

    T data;

    public ListItem(T data, int type) {
        this.data = data;
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public T getData() {
        return this.data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }
}
