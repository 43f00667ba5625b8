package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State order is EcoResetPasswordActivity, View, join point; run ignores its args and reads only this state.
 */
public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoResetPasswordActivity.onBackClickBody((EcoResetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
