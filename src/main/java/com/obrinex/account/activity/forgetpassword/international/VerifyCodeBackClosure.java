/*
 * Carries an EcoVerifyCodeActivity back-click built by onBackClicked. run reads the activity, view
 * and join point from state in that order and calls finishOnBack, which finishes the activity.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeBackClosure extends AroundClosure {
    public VerifyCodeBackClosure(Object[] state) {
        super(state);
    }



    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoVerifyCodeActivity target = (EcoVerifyCodeActivity) state[0];
        View p1 = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        EcoVerifyCodeActivity.finishOnBack(target, p1, joinPoint);
        return null;
    }
}
