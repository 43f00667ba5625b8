/*
 * Around-closure for EcoLoginMethodDialog clicks: run passes the dialog, view and join point from
 * state, in that order, to onCancelOrWechatClick and returns null.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginMethodDialogClickClosure extends AroundClosure {
    public LoginMethodDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoLoginMethodDialog.onCancelOrWechatClick((EcoLoginMethodDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
