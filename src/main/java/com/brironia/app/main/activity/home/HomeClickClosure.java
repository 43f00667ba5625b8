package com.brironia.app.main.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeClickClosure extends AroundClosure {

    public HomeClickClosure(Object[] state) {
        super(state);
    }

    /**
     * Unpacks the state in the order internalOperation packs it and runs the click handler. It
     * always returns null because onClick is void.
     */
    @Override
    public Object run(Object[] state) {
        Object[] state_unroll = this.state;
        BrironiaHomeView.dispatchClick((BrironiaHomeView) state_unroll[0], (View) state_unroll[1], (JoinPoint) state_unroll[2]);
        return null;
    }
}
