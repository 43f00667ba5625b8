/*
 * Keeps a captured view and join point so AspectJ around advice can resume the intercepted click
 * through noopAspectHook.
 */
package com.obrinex.account.activity.bindmobile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven click body of EcoBindMobileFragment.
public class BindMobileFragmentClickInvoker extends AroundClosure {

    public BindMobileFragmentClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads just two state slots, view then join point; no fragment instance reaches the
        // static call.
        EcoBindMobileFragment.noopAspectHook((android.view.View) state[0], (JoinPoint) state[1]);
        return null;
    }
}
