/*
 * AspectJ around-closure that PrivacySpan.onClick builds from {span, widget, joinPoint}; run casts
 * those three back and calls PrivacySpan.handleClick with them.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyClickClosure extends AroundClosure {
    public PrivacyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacySpan.handleClick((PrivacySpan) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
