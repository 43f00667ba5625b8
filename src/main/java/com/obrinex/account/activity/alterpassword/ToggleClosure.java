package com.obrinex.account.activity.alterpassword;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToggleClosure extends AroundClosure {
    public ToggleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The woven arguments are held by the closure itself, not passed to run
        Object[] state = this.state;
        Object state0 = state[0];
        Object state1 = state[1];
        // This uses the same state layout as ClickClosure but dispatches to finishActivity. It
        // ignores args and always returns null.
        EcoAlterPasswordActivity.finishActivity((EcoAlterPasswordActivity) state0, (View) state1, (JoinPoint) state[2]);
        return null;
    }
}
