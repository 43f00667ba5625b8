/*
 * AspectJ around-advice closure that, when run, calls EcoSetNewEmailActivity.finishOnBack using
 * the activity, view and join point captured at construction.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetNewEmailBackClosure extends AroundClosure {
    public SetNewEmailBackClosure(Object[] args) { super(args); }
    /**
     * The args parameter is ignored; the cast fails if the state slots are not in the order
     * activity, view, join point.
     */
    @Override public Object run(Object[] args) { EcoSetNewEmailActivity.finishOnBack((EcoSetNewEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null; }
}
