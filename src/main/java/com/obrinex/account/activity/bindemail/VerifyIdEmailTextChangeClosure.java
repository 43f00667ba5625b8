/*
 * AspectJ around closure that calls EcoVerifyIDEmailActivity.updateEyeVisibility with the
 * activity, the changed text and the join point from state slots 0, 1 and 2.
 */
package com.obrinex.account.activity.bindemail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyIdEmailTextChangeClosure extends AroundClosure {
    public VerifyIdEmailTextChangeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoVerifyIDEmailActivity.updateEyeVisibility((EcoVerifyIDEmailActivity) state[0], (CharSequence) state[1], (JoinPoint) state[2]);
        return null;
    }
}
