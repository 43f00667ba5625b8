/*
 * Keeps a captured fragment, view and join point; when around advice proceeds, run forwards them
 * to handleClick.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body of EcoVerifyPasswordFragment.
public class VerifyPasswordFragmentClickInvoker extends AroundClosure {

    public VerifyPasswordFragmentClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The incoming args are ignored; the values captured at construction are used instead.
        EcoVerifyPasswordFragment.handleClick((EcoVerifyPasswordFragment) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
