/*
 * Stores a captured activity, view and join point; proceeding from AspectJ around advice runs the
 * intercepted click via finishActivity.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs a woven click body of EcoSetNewMobileActivity.
public class SetNewMobileActivityAltClickInvoker extends AroundClosure {

    public SetNewMobileActivityAltClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run arguments go unused; the three values come from state, indexed as activity,
        // view, join point.
        EcoSetNewMobileActivity.finishActivity((EcoSetNewMobileActivity) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
