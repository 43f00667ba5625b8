package com.brironia.app.main.adview;

import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs AdviewDialog's ad layout adjustment.
public class AdLayoutClosure extends AroundClosure {

    public AdLayoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state passed to the constructor, not run's args. The order dialog, view group,
        // join point must match AdviewDialog.runAdLayout.
        Object[] state = this.state;
        final AdviewDialog par0 = (AdviewDialog) state[0];
        final ViewGroup par1 = (ViewGroup) state[1];
        final JoinPoint par2 = (JoinPoint) state[2];
        AdviewDialog.adjustAdLayout(par0, par1, par2);
        return null;
    }
}
