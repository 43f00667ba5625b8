/*
 * Gives subclasses findView, a lookup of a child view by id whose return type is inferred by the
 * caller.
 */
package com.obrinex.base.ui;

import android.view.View;

/**
 * 封装findViewById方法，帮助类可直接继承该类，防止传参
 */
public class ViewFinder {

    protected <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }
}
