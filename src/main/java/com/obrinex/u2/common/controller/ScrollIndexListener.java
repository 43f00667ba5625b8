/*
 * Single-method callback that reports a new index as an int.
 */
package com.obrinex.u2.common.controller;

public interface ScrollIndexListener {
    void onIndexChanged(int index);
}
