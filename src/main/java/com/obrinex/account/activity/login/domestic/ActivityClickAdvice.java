/*
 * Wraps a captured click on EcoQuickLoginActivity in an AspectJ around closure, so that proceeding
 * from the advice runs the activity's static handleClick.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityClickAdvice extends AroundClosure {
    public ActivityClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args parameter is ignored; the state array must hold the activity, the clicked View
        // and the JoinPoint in that order, or the casts throw.
        EcoQuickLoginActivity.handleClick(
                (EcoQuickLoginActivity) state[0], (View) state[1], (JoinPoint) state[2]
        );
        return null;
    }
}
