/*
 * An AspectJ around closure whose run ignores its args and passes the stored listener, view and
 * join point to EnterClickListener.handleEnterClick.
 */
package com.brironia.app.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GuideClickClosure extends AroundClosure {
    public GuideClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the listener, the view and the join point in that order, or
        // the casts fail.
        EnterClickListener.handleEnterClick((EnterClickListener) state[0], (View) state[1],  (JoinPoint) state[2]);
        return null;
    }
}
