/*
 * AspectJ around-closure for an email-binding back click: run ignores its argument and passes the
 * stored activity, view and join point, in that order, to EcoBindEmailActivity.performBack.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindEmailClickClosure extends AroundClosure {
    public BindEmailClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        EcoBindEmailActivity.performBack((EcoBindEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
