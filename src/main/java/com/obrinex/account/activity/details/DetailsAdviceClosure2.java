/*
 * Forwards a click to EcoUserInfoDetailsActivity.onBackClickAction. The state array given to the
 * constructor holds, in order, the activity, the clicked View and the JoinPoint, and run reads
 * these instead of its argument.
 */
package com.obrinex.account.activity.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DetailsAdviceClosure2 extends AroundClosure {
    public DetailsAdviceClosure2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        EcoUserInfoDetailsActivity.onBackClickAction((EcoUserInfoDetailsActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
