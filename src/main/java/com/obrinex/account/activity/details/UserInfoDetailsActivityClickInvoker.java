/*
 * Holds a captured activity, view and join point so AspectJ around advice can resume the
 * intercepted click by calling handleFieldClick.
 */
package com.obrinex.account.activity.details;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs a woven click body of EcoUserInfoDetailsActivity.
public class UserInfoDetailsActivityClickInvoker extends AroundClosure {

    public UserInfoDetailsActivityClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State slots are read by position as activity, view, join point; a wrong order throws
        // ClassCastException.
        EcoUserInfoDetailsActivity.handleFieldClick((EcoUserInfoDetailsActivity) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
