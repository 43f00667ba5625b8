package com.brironia.app.main.adview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs AdviewDialog's ad content click handler.
public class AdClickClosure extends AroundClosure {

    public AdClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state passed to the constructor, not run's args. The order dialog, view, join
        // point must match AdviewDialog.onContentClick.
        Object[] state = this.state;
        final AdviewDialog par0 = (AdviewDialog) state[0];
        final View par1 = (View) state[1];
        final JoinPoint par2 = (JoinPoint) state[2];
        AdviewDialog.handleAdClick(par0, par1, par2);
        return null;
    }
}
