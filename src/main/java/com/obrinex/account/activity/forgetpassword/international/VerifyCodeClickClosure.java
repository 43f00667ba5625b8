/*
 * Carries an EcoVerifyCodeActivity click built by onClick. run reads the activity, view and join
 * point from state in that order, calls handleClick, ignores its args and returns null.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeClickClosure extends AroundClosure {
    public VerifyCodeClickClosure(Object[] state) {
        super(state);
    }



    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoVerifyCodeActivity target = (EcoVerifyCodeActivity) state[0];
        View p1 = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        EcoVerifyCodeActivity.handleClick(target, p1, joinPoint);
        return null;
    }
}
