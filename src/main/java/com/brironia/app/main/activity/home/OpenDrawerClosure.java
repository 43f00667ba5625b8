/*
 * Around-advice closure for the navigation button that carries the fragment, the clicked view and
 * the join point, and whose run passes them to the static openSidebar and returns null.
 */
package com.brironia.app.main.activity.home;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenDrawerClosure extends AroundClosure {
    public OpenDrawerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SidebarFragment.openSidebar((SidebarFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
