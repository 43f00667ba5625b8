/*
 * Keeps a captured fragment, view and join point so AspectJ around advice can resume the
 * intercepted click by calling changeMobile.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body of EcoCurrentMobileFragment.
public class CurrentMobileFragmentClickInvoker extends AroundClosure {

    public CurrentMobileFragmentClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts follow the order of the array given to the constructor; a different order
        // fails with ClassCastException.
        EcoCurrentMobileFragment.changeMobile((EcoCurrentMobileFragment) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
