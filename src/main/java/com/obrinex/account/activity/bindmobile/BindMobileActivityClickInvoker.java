/*
 * Holds a captured activity, view and join point so AspectJ around advice can resume the
 * intercepted click by calling invokeBackAction.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body of EcoBindMobileActivity.
public class BindMobileActivityClickInvoker extends AroundClosure {

    public BindMobileActivityClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores the args passed to run; the state set in the constructor supplies activity, view
        // and join point in that fixed order.
        EcoBindMobileActivity.invokeBackAction((EcoBindMobileActivity) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
