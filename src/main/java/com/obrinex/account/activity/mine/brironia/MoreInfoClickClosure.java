/*
 * Holds a more-info click as an AspectJ around-closure; run ignores its argument and passes the
 * stored listener, view and join point, in that order, to openHelpPage.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MoreInfoClickClosure extends AroundClosure {

    public MoreInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        MoreInfoClickListener.openHelpPage((MoreInfoClickListener) closureState[0],  (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
