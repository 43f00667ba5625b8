/*
 * Wraps a captured click on EcoLoginMethodDialog so that proceeding from the around advice calls
 * the dialog's static handleClick with the stored arguments.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogClickAdvice extends AroundClosure {
    public DialogClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoLoginMethodDialog.handleClick(
                (EcoLoginMethodDialog) state[0], (View) state[1], (JoinPoint) state[2]
        );
        // The wrapped handler returns nothing, so proceed yields null to the advice.
        return null;
    }
}
