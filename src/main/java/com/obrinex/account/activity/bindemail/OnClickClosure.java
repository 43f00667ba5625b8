/*
 * AspectJ around-advice closure that, when run, calls EcoVerifyIDEmailActivity.handleClick using
 * the state captured at construction.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) { super(args); }
    /**
     * Arguments come from state, not args, in the order activity, clicked view, join point; the
     * result is always null.
     */
    @Override public Object run(Object[] args) { EcoVerifyIDEmailActivity.handleClick((EcoVerifyIDEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null; }
}
