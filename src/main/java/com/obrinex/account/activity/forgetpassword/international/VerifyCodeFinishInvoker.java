/*
 * Lets around advice proceed into the verification screen's static finishActivity, reading
 * activity, view and join point from state and returning null.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeFinishInvoker extends AroundClosure {

    public VerifyCodeFinishInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        EcoVerifyCodeActivity.finishActivity((EcoVerifyCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
