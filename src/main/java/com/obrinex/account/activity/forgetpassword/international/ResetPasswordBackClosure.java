/*
 * Carries an EcoResetPasswordActivity back-click for the AspectJ runtime. The state array holds
 * the activity, view and join point, and run forwards them to onBackClickBody and returns null,
 * ignoring its args.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordBackClosure extends AroundClosure {
    public ResetPasswordBackClosure(Object[] state) {
        super(state);
    }



    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoResetPasswordActivity target = (EcoResetPasswordActivity) state[0];
        View p1 = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        EcoResetPasswordActivity.onBackClickBody(target, p1, joinPoint);
        return null;
    }
}
