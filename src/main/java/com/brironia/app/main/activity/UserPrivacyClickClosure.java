/*
 * Holds the listener, view and join point from BackClickListener.onClick; run ignores its
 * arguments and passes the held three to onBackClicked_aroundBody0.
 */
package com.brironia.app.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserPrivacyClickClosure extends AroundClosure {
    public UserPrivacyClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.onBackClicked_aroundBody0((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
