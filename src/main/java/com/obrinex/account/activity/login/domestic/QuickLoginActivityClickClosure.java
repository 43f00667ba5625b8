/*
 * Around-closure for EcoQuickLoginActivity clicks: run calls handleClick with the activity, view
 * and join point held at state positions 0, 1 and 2, returning null.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginActivityClickClosure extends AroundClosure {
    public QuickLoginActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoQuickLoginActivity.handleClick((EcoQuickLoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
