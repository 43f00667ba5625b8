/*
 * Carries an EcoResetPasswordActivity click for the AspectJ runtime. run takes the activity, view
 * and join point from state indices 0 to 2, passes them to handleClick_aroundBody1 and ignores its
 * own args.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordClickClosure extends AroundClosure {
    public ResetPasswordClickClosure(Object[] state) {
        super(state);
    }



    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoResetPasswordActivity target = (EcoResetPasswordActivity) state[0];
        View p1 = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        // Returns null because handleClick_aroundBody1 returns nothing.
        EcoResetPasswordActivity.handleClick_aroundBody1(target, p1, joinPoint);
        return null;
    }
}
