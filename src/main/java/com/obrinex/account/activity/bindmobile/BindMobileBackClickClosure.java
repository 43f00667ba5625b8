package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State order is EcoBindMobileActivity, View, join point; run ignores its args and reads only this state.
 */
public class BindMobileBackClickClosure extends AroundClosure {
    public BindMobileBackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoBindMobileActivity.onBackClickInvoked((EcoBindMobileActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
