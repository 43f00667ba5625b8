/*
 * AspectJ around-advice closure for an EcoUrlActivity click. run ignores its argument, unpacks the
 * captured state as activity, clicked View and join point in that order, and calls
 * onClickAroundBodyFive.
 */
package com.brironia.app.main.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoUrlActivityClosureFive extends AroundClosure {
    public EcoUrlActivityClosureFive(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoUrlActivity.onClickAroundBodyFive((EcoUrlActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
