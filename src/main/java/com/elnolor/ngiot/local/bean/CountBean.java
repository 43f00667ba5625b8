/*
 * Wraps a value and counts how many times it has been read through getT.
 */
package com.elnolor.ngiot.local.bean;

/**
 * 带计数的包装bean，每次取值计数加一
 */
public class CountBean<T> {
    private T t;
    private int count = 0;

    public CountBean(T t) {
        this.t = t;
    }

    public int getCount() {
        return count;
    }

    /**
     * Every call increments the count, so getCount returns 3 after three getT calls. getCount and
     * toString do not change it, and the increment is not synchronized.
     */
    public T getT() {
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
