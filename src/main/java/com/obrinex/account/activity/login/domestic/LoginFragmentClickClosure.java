/*
 * Around-closure for EcoLoginFragment clicks: run unpacks the fragment, view and join point from
 * state, in that order, and calls handleClick, returning null.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginFragmentClickClosure extends AroundClosure {
    public LoginFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoLoginFragment.handleClick((EcoLoginFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
