/*
 * AspectJ around closure that calls EcoSetNewMobileActivity.handleClick with the activity, view
 * and join point from state slots 0, 1 and 2, ignoring run's arguments.
 */
package com.obrinex.account.activity.bindmobile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetNewMobileClickClosure extends AroundClosure {
    public SetNewMobileClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoSetNewMobileActivity.handleClick((EcoSetNewMobileActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
