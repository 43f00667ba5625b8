/*
 * Unpacks the dialog, clicked view and join point from state slots 0, 1 and 2 and passes them to
 * AdviewDialog.handleAdClick when the aspect proceeds; run always returns null.
 */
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
        Object[] state = this.state;
        final AdviewDialog dialog = (AdviewDialog) state[0];
        final View view = (View) state[1];
        final JoinPoint joinPoint = (JoinPoint) state[2];
        AdviewDialog.handleAdClick(dialog, view, joinPoint);
        return null;
    }
}
