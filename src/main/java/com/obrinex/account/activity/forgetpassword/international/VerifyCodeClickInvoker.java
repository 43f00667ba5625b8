/*
 * Lets around advice proceed into the verification screen's static handleClick with the activity,
 * view and join point held in state slots 0 to 2.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeClickInvoker extends AroundClosure {

    public VerifyCodeClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        EcoVerifyCodeActivity.handleClick((EcoVerifyCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
