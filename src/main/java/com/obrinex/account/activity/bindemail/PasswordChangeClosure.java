/*
 * AspectJ around-advice closure that, when run, calls EcoVerifyIDEmailActivity.updateEyeVisibility
 * using the state captured at construction.
 */
package com.obrinex.account.activity.bindemail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PasswordChangeClosure extends AroundClosure {
    public PasswordChangeClosure(Object[] args) { super(args); }
    /**
     * Slot 1 holds the changed text as a CharSequence rather than a View; slots 0 and 2 are the
     * activity and join point.
     */
    @Override public Object run(Object[] args) { EcoVerifyIDEmailActivity.updateEyeVisibility((EcoVerifyIDEmailActivity) this.state[0], (CharSequence) this.state[1], (JoinPoint) this.state[2]); return null; }
}
