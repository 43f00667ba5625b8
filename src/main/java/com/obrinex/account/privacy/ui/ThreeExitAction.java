/*
 * Wraps the Last-step exit click for the click aspect: run ignores its argument and passes dialog,
 * view and join point from the state to handleThreeExit.
 */
package com.obrinex.account.privacy.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThreeExitAction extends AroundClosure {
    public ThreeExitAction(Object[] paramArray) {
        super(paramArray);
    }

    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        AgreementDialog.handleThreeExit((AgreementDialog) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
