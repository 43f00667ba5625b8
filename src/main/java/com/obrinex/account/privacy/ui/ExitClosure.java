/*
 * AspectJ around-closure: when run, it casts state[0..2] to dialog, View and JoinPoint, passes
 * them to AgreementDialog.handleExit and returns null.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitClosure extends AroundClosure {
    public ExitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementDialog.handleExit((AgreementDialog) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
