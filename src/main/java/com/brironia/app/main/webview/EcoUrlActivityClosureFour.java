/*
 * AspectJ around-advice closure for an EcoUrlActivity click. run ignores its argument, unpacks the
 * captured state as activity, clicked View and join point in that order, and calls
 * onClickAroundBodyFour.
 */
package com.brironia.app.main.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoUrlActivityClosureFour extends AroundClosure {
    public EcoUrlActivityClosureFour(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoUrlActivity.onClickAroundBodyFour((EcoUrlActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
