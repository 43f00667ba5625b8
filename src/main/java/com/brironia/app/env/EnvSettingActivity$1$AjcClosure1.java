/*
 * Holds the listener, view and join point given at construction so that around advice can run the
 * original click body by calling run.
 */
package com.brironia.app.env;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnvSettingActivity$1$AjcClosure1 extends AroundClosure {
    public EnvSettingActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args passed to run are ignored; the state captured at construction is used instead,
        // in the order listener, view, join point.
        EnvSettingActivity$1.onClick_aroundBody0((EnvSettingActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
