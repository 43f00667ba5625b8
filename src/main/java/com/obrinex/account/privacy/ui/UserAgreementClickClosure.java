/*
 * AspectJ around-closure: when run, it casts state[0..2] to UserAgreementSpan, View and JoinPoint,
 * passes them to UserAgreementSpan.handleClick and returns null.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserAgreementClickClosure extends AroundClosure {
    public UserAgreementClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserAgreementSpan.handleClick((UserAgreementSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
