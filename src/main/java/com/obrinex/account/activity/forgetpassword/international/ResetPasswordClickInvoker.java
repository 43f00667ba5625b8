/*
 * Lets AspectJ around advice proceed into the reset screen's static finishActivity, using the
 * activity, view and join point captured in the state array.
 */
package com.obrinex.account.activity.forgetpassword.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordClickInvoker extends AroundClosure {

    public ResetPasswordClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objArray) {
        Object[] state = this.state;
        // Slots 0, 1 and 2 must hold exactly these types.
        EcoResetPasswordActivity.finishActivity((EcoResetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
