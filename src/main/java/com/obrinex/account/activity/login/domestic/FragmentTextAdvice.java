/*
 * Wraps a captured text event on EcoLoginFragment so that proceeding from the around advice hands
 * the CharSequence to savePassword.
 */
package com.obrinex.account.activity.login.domestic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentTextAdvice extends AroundClosure {
    public FragmentTextAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the fragment, then the text, then the JoinPoint; a wrong type
        // at any slot fails the cast.
        EcoLoginFragment.savePassword(
                (EcoLoginFragment) state[0], (CharSequence) state[1], (JoinPoint) state[2]
        );
        return null;
    }
}
