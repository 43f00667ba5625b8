/*
 * Captures an activity, view and join point so AspectJ around advice can proceed into the
 * intercepted click by calling handleClick.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs a woven click body of EcoSetNewMobileActivity.
public class SetNewMobileActivityClickInvoker extends AroundClosure {

    public SetNewMobileActivityClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Any result from handleClick is dropped, so the advice receives null when it proceeds.
        EcoSetNewMobileActivity.handleClick((EcoSetNewMobileActivity) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
