/*
 * Carries a captured fragment, text and join point so AspectJ around advice can resume the
 * intercepted text change via updateEyeVisibility.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven text-change body of EcoVerifyPasswordFragment.
public class VerifyPasswordFragmentTextInvoker extends AroundClosure {

    public VerifyPasswordFragmentTextInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike the click closures, the second slot is cast to CharSequence rather than View.
        EcoVerifyPasswordFragment.updateEyeVisibility((EcoVerifyPasswordFragment) state[0], (java.lang.CharSequence) state[1], (JoinPoint) state[2]);
        return null;
    }
}
