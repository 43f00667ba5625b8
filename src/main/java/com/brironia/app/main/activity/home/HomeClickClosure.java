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
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrironiaHomeView.dispatchClick((BrironiaHomeView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
