package com.obrinex.account.activity.alterpassword;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The woven arguments are held by the closure itself, not passed to run
        Object[] state = this.state;
        Object state0 = state[0];
        Object state1 = state[1];
        // The state order must be activity, clicked view, join point. Any other order fails these
        // casts.
        EcoAlterPasswordActivity.handleClick((EcoAlterPasswordActivity) state0, (View) state1, (JoinPoint) state[2]);
        return null;
    }
}
