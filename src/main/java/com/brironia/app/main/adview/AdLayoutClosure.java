/*
 * Unpacks the dialog, ad container and join point from state slots 0, 1 and 2, filled in that
 * order by runAdLayout, and calls AdviewDialog.adjustAdLayout when the aspect proceeds; run
 * returns null.
 */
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
        Object[] state = this.state;
        final AdviewDialog dialog = (AdviewDialog) state[0];
        final ViewGroup adView = (ViewGroup) state[1];
        final JoinPoint joinPoint = (JoinPoint) state[2];
        AdviewDialog.adjustAdLayout(dialog, adView, joinPoint);
        return null;
    }
}
