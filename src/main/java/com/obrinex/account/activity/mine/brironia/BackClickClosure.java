/*
 * Wraps a back-icon click as an AspectJ around-closure; run ignores its argument and calls
 * handleBackClick with the activity, view and join point stored at construction.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {

    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        BrironiaPersonInfoActivity.handleBackClick((BrironiaPersonInfoActivity) closureState[0],  (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
