/*
 * Captures an activity, view and join point so AspectJ around advice can resume the intercepted
 * click by calling goBack.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body of EcoVerifyIdentityActivity.
public class VerifyIdentityActivityClickInvoker extends AroundClosure {

    public VerifyIdentityActivityClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order activity, view, join point must match the array given to the
        // constructor, or a cast fails.
        EcoVerifyIdentityActivity.goBack((EcoVerifyIdentityActivity) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
