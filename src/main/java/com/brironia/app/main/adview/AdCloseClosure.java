package com.brironia.app.main.adview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs AdviewDialog's close button handler.
public class AdCloseClosure extends AroundClosure {

    public AdCloseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state passed to the constructor, not run's args. The order dialog, view, join
        // point must match AdviewDialog.onCloseClick.
        Object[] state = this.state;
        final AdviewDialog par0 = (AdviewDialog) state[0];
        final View par1 = (View) state[1];
        final JoinPoint par2 = (JoinPoint) state[2];
        AdviewDialog.handleCloseClick(par0, par1, par2);
        return null;
    }
}
