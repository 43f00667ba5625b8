/*
 * Callback with a single method that takes no arguments and returns nothing; BaseView.setCallback
 * takes one.
 */
package com.obrinex.k750.base;

public interface ActionCallback {
    void onAction();
}
