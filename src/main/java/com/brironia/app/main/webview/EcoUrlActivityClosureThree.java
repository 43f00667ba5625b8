/*
 * AspectJ around-advice closure for an EcoUrlActivity click. run ignores its argument, unpacks the
 * captured state as activity, clicked View and join point in that order, and calls
 * onClickAroundBodyThree.
 */
package com.brironia.app.main.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EcoUrlActivityClosureThree extends AroundClosure {
    public EcoUrlActivityClosureThree(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoUrlActivity.onClickAroundBodyThree((EcoUrlActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
