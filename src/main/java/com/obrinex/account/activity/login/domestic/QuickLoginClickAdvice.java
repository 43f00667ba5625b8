/*
 * Wraps a captured click on EcoQuickLoginFragment so that proceeding from the around advice runs
 * the fragment's static handleClick.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginClickAdvice extends AroundClosure {
    public QuickLoginClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts expect the fragment, the clicked View and the JoinPoint in that order; null is
        // returned because the handler produces no value.
        EcoQuickLoginFragment.handleClick(
                (EcoQuickLoginFragment) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
}
