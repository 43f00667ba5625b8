/*
 * Lets AspectJ around advice proceed with a register-screen click by forwarding the captured
 * activity, view and join point to EcoRegisterActivity.handleClick.
 */
package com.obrinex.account.activity.register.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterClickJoinPointRunner extends AroundClosure {
    public RegisterClickJoinPointRunner(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        // Arguments come from the array given to the constructor, not from run's own parameters,
        // which are ignored.
        Object[] state = this.state;
        EcoRegisterActivity.handleClick(
                (EcoRegisterActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
