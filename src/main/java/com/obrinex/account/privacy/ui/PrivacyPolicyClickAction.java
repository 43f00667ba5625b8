/*
 * Wraps a privacy link tap for the click aspect: run ignores its argument and passes span, view
 * and join point from the state to PrivacyPolicySpan.handleClick.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyPolicyClickAction extends AroundClosure {
    public PrivacyPolicyClickAction(Object[] paramArray) {
        super(paramArray);
    }

    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        PrivacyPolicySpan.handleClick((PrivacyPolicySpan) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
