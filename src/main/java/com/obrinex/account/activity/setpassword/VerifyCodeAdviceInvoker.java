/*
 * Holds an EcoVerifyCodeActivity, a View and a JoinPoint as AspectJ closure state, so that run can
 * pass them to EcoVerifyCodeActivity.finishActivity.
 */
package com.obrinex.account.activity.setpassword;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs a woven method body of EcoVerifyCodeActivity.
public class VerifyCodeAdviceInvoker extends AroundClosure {
    public VerifyCodeAdviceInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] stateArray) {
        // Reads the state given at construction and ignores stateArray; slots 0 to 2 must hold
        // those three types in that order, and run always returns null.
        Object[] state = this.state;
        EcoVerifyCodeActivity.finishActivity((EcoVerifyCodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
