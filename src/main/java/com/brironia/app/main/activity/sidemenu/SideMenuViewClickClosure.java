/*
 * Holds the state array built in SideMenuView.onClick and, when run, unpacks it by position into
 * handleMenuClick, always returning null.
 */
package com.brironia.app.main.activity.sidemenu;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SideMenuViewClickClosure extends AroundClosure {

    public SideMenuViewClickClosure(Object[] stateArgs) {
        super(stateArgs);
    }

    @Override
    public Object run(Object[] args){

        Object[] state = this.state;
        SideMenuView.handleMenuClick((SideMenuView)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
