/*
 * Wraps a captured text event on EcoLoginFragment so that proceeding from the around advice passes
 * the CharSequence to saveAccount.
 */
package com.obrinex.account.activity.login.domestic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentVerifyTextAdvice extends AroundClosure {
    public FragmentVerifyTextAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The stored state fixes the order as fragment, text and JoinPoint; the args array passed
        // to run plays no part.
        EcoLoginFragment.saveAccount(
                (EcoLoginFragment) state[0], (CharSequence) state[1], (JoinPoint) state[2]
        );
        return null;
    }
}
