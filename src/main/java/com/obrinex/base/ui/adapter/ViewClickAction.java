/*
 * Closure handed to the click aspect; running it passes the holder, view and join point stored at
 * construction to ViewHolder.notifyItemClick.
 */
package com.obrinex.base.ui.adapter;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickAction extends AroundClosure {

    public ViewClickAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ViewHolder.notifyItemClick((ViewHolder) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
