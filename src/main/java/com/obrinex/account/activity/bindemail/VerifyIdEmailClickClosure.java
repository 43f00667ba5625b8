/*
 * AspectJ around closure that calls EcoVerifyIDEmailActivity.handleViewClick with the activity,
 * view and join point held in state slots 0, 1 and 2. It returns null.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyIdEmailClickClosure extends AroundClosure {
    public VerifyIdEmailClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoVerifyIDEmailActivity.handleViewClick((EcoVerifyIDEmailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
