package com.obrinex.base.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the strip, view and join point, and run() calls the clear click body with them for
 * AspectManager.
 */
public class PersonInfoStripAjcClosure1 extends AroundClosure {
    public PersonInfoStripAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonInfoStrip.clearEditText((PersonInfoStrip) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
