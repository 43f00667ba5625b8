/*
 * Wraps a user agreement link tap for the click aspect: run ignores its argument and passes span,
 * view and join point from the state to UserAgreementSpan.handleClick.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserAgreementClickAction extends AroundClosure {
    public UserAgreementClickAction(Object[] paramArray) {
        super(paramArray);
    }

    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        UserAgreementSpan.handleClick((UserAgreementSpan) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
