/*
 * An AspectJ around closure whose run ignores its args and passes the stored listener, view and
 * join point to NavigationClickListener.handleBackClick, which finishes the page.
 */
package com.brironia.app.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyUrlClickClosure extends AroundClosure {
    public PrivacyUrlClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in NavigationClickListener.onClick.
        NavigationClickListener.handleBackClick((NavigationClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
