/*
 * Unpacks the view, clicked child and join point from state slots 0, 1 and 2, filled in that order
 * by AdScreenView.onClick, and calls AdScreenView.handleClick; run always returns null.
 */
package com.brironia.app.main.adview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs AdScreenView's click handler.
public class AdScreenClickClosure extends AroundClosure {

    public AdScreenClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        final AdScreenView screenView = (AdScreenView) state[0];
        final View view = (View) state[1];
        final JoinPoint joinPoint = (JoinPoint) state[2];
        AdScreenView.handleClick(screenView, view, joinPoint);
        return null;
    }
}
