/*
 * AspectJ around-closure that hands the stored activity, view and join point, in that state order,
 * to EcoPersonInfoActivity.finishActivity; run ignores its argument and returns null.
 */
package com.obrinex.account.activity.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonInfoSecondClickClosure extends AroundClosure {
    public PersonInfoSecondClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        EcoPersonInfoActivity.finishActivity((EcoPersonInfoActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
