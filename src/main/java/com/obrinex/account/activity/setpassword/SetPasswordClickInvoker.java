/*
 * Holds an EcoSetPasswordActivity, a View and a JoinPoint as AspectJ closure state, so that run
 * can pass them to EcoSetPasswordActivity.goBack.
 */
package com.obrinex.account.activity.setpassword;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven click handler body of EcoSetPasswordActivity.
public class SetPasswordClickInvoker extends AroundClosure {
    public SetPasswordClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] stateArray) {
        // Reads the state given at construction and ignores stateArray; slots 0 to 2 must hold
        // those three types in that order, and run always returns null.
        Object[] state = this.state;
        EcoSetPasswordActivity.goBack((EcoSetPasswordActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
