/*
 * Wraps a captured view click on EcoLoginFragment so that proceeding from the around advice runs
 * the fragment's static handleViewClick.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentClickAdvice extends AroundClosure {
    public FragmentClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Arguments come only from the constructor's state array, in the order fragment, View,
        // JoinPoint; args is unused.
        EcoLoginFragment.handleViewClick(
                (EcoLoginFragment) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
}
