/*
 * AspectJ around-closure that, when the advice proceeds, calls EcoLoginFragment.saveAccountText
 * with the fragment, text and join point unpacked from state in that order; run ignores its args.
 */
package com.obrinex.account.activity.login.domestic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginFragmentAccountTextClosure extends AroundClosure {
    public LoginFragmentAccountTextClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoLoginFragment.saveAccountText((EcoLoginFragment) state[0], (CharSequence) state[1], (JoinPoint) state[2]);
        return null;
    }
}
