/*
 * Lets AspectJ around advice resume a deferred EcoUrlActivity.handleCloseIcon call.
 */
package com.brironia.app.main.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseIconJoinPoint extends AroundClosure {
    public CloseIconJoinPoint(Object[] info) {
        super(info);
    }

    @Override public Object run(Object[] info) {
        // The constructor's array must hold activity, View and JoinPoint in that order; run
        // ignores its own argument.
        EcoUrlActivity activity = (EcoUrlActivity) state[0];
        EcoUrlActivity.handleCloseIcon(activity, (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
