/*
 * AspectJ around-closure that hands the stored activity, view and join point, in that state order,
 * to EcoAccountSafetyActivity.performBack; run ignores its argument and returns null.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SafetySecondClickClosure extends AroundClosure {
    public SafetySecondClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        EcoAccountSafetyActivity.performBack((EcoAccountSafetyActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
