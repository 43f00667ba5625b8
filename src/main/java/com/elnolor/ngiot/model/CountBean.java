/*
 * Wraps one value and counts how often it is taken. Each takeAndCount call increments the counter
 * and returns the same value, while getCount only reads it.
 */
package com.elnolor.ngiot.model;

public class CountBean<T> {
    private T t;
    private int count = 0;

    public CountBean(T t) {
        this.t = t;
    }

    public int getCount() {
        return count;
    }

    public T takeAndCount() {
        count++;
        return t;
    }

    @Override
    public String toString() {
        return "CountBean{" +
                "t=" + t +
                ", count=" + count +
                '}';
    }

}
