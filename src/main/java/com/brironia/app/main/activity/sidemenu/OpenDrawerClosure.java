/*
 * Wraps the drawer-opening call as an AspectJ AroundClosure so click advice can invoke it; the
 * state array must hold the fragment, view and join point in that order.
 */
package com.brironia.app.main.activity.sidemenu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenDrawerClosure extends AroundClosure {

    public OpenDrawerClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] args) {
        SideMenuFragment.openDrawer((SideMenuFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
