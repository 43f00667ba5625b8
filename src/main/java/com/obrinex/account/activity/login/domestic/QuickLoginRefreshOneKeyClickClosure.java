/*
 * Around-closure for the activity's RefreshOneKeyClickListener: run hands the listener, view and
 * join point from state, in that order, to its static clickJoinPoint method and returns null.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuickLoginRefreshOneKeyClickClosure extends AroundClosure {
    public QuickLoginRefreshOneKeyClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoQuickLoginActivity.RefreshOneKeyClickListener.clickJoinPoint((EcoQuickLoginActivity.RefreshOneKeyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
