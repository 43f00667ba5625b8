package com.obrinex.account.activity.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * State order is EcoUserInfoDetailsActivity, View, join point; run ignores its args and reads only this state.
 */
public class SaveClickClosure extends AroundClosure {
    public SaveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EcoUserInfoDetailsActivity.onSaveClickAction((EcoUserInfoDetailsActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
