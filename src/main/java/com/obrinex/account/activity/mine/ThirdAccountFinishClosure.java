/*
 * AspectJ around-closure used by EcoThirdAccountActivity's back click. run ignores its argument
 * and calls finishActivity with the stored activity, view and join point.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ThirdAccountFinishClosure extends AroundClosure {
    public ThirdAccountFinishClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        EcoThirdAccountActivity.finishActivity((EcoThirdAccountActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
