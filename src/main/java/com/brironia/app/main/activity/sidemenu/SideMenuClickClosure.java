/*
 * Wraps the side-menu click handling as an AspectJ AroundClosure; run casts state slots 0, 1 and 2
 * to fragment, view and join point, so callers must fill them in that order.
 */
package com.brironia.app.main.activity.sidemenu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SideMenuClickClosure extends AroundClosure {

    public SideMenuClickClosure(Object[] objs)
    {
        super(objs);
    }

    @Override
    public Object run(Object[] args)
    {
        SideMenuFragment.onMenuItemClicked((SideMenuFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
