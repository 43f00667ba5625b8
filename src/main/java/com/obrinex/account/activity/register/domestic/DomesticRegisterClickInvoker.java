/*
 * Wraps a deferred click as an AspectJ around closure whose run forwards the captured state to the
 * activity's static click dispatcher.
 */
package com.obrinex.account.activity.register.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DomesticRegisterClickInvoker extends AroundClosure {
    public DomesticRegisterClickInvoker(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State slots 0, 1 and 2 must hold the activity, view and join point in that order; the
        // args passed to run are ignored.
        EcoDomesticRegisterActivity.dispatchClick((EcoDomesticRegisterActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
