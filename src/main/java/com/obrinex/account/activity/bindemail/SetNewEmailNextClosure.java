/*
 * AspectJ around-advice closure that, when run, calls EcoSetNewEmailActivity.onNextClicked using
 * the activity, view and join point captured at construction.
 */
package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetNewEmailNextClosure extends AroundClosure {
    public SetNewEmailNextClosure(Object[] args) { super(args); }
    /**
     * Reads slots 0 to 2 of state; the state array must hold at least three entries, or indexing
     * fails.
     */
    @Override public Object run(Object[] args) { EcoSetNewEmailActivity.onNextClicked((EcoSetNewEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null; }
}
