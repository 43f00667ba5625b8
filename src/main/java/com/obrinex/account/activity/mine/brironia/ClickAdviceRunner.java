/*
 * Closure that BackButtonClickListener hands to the click advice; run ignores its arguments, casts
 * state indexes 0, 1 and 2 to listener, view and join point, and calls dispatchOnClick, returning
 * null.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAdviceRunner extends AroundClosure {
    public ClickAdviceRunner(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {
        BackButtonClickListener.dispatchOnClick((BackButtonClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
