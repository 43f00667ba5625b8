/*
 * Lets around advice proceed into the reset screen's static handleClick, ignoring the run argument
 * and reading activity, view and join point from state.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordLambdaInvoker extends AroundClosure {

    public ResetPasswordLambdaInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        // The returned null is the around advice's result.
        EcoResetPasswordActivity.handleClick((EcoResetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
