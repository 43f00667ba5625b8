/*
 * Declares one no-argument start() method; BaseView.attachPresenter accepts implementations.
 */
package com.obrinex.ui.base;

public interface BasePresenter {
        void start();
}
