/*
 * AspectJ around-advice closure that, when run, calls EcoVerifyIDEmailActivity.backPressed using
 * the state captured at construction.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackPressedClosure extends AroundClosure {
    public BackPressedClosure(Object[] args) { super(args); }
    /**
     * Arguments come from state, not args: slot 0 is the activity, slot 1 the view and slot 2 the
     * join point.
     */
    @Override public Object run(Object[] args) { EcoVerifyIDEmailActivity.backPressed((EcoVerifyIDEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null; }
}
