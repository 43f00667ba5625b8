/*
 * Closure handed to AspectManager's aroundClick. Its run ignores its argument and calls
 * BackClickListener.onClickAroundBody with the listener, view and join point stored when the
 * closure was built.
 */
package com.brironia.app.env;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.onClickAroundBody((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
