/*
 * Carries the activity, view and join point for the click aspect, and when the aspect proceeds,
 * calls EcoIntlLoginActivity.handleClick with them.
 */
package com.obrinex.account.activity.login.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        EcoIntlLoginActivity.handleClick((EcoIntlLoginActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
