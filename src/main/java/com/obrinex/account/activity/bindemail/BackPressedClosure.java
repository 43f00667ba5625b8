package com.obrinex.account.activity.bindemail;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import q.a.b.b.a_2;

/**
 * Runs backPressed using the activity, view and join point captured when constructed.
 */
public class BackPressedClosure extends a_2 {
    public BackPressedClosure(Object[] args) { super(args); }
    @Override public Object run(Object[] args) { EcoVerifyIDEmailActivity.backPressed((EcoVerifyIDEmailActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]); return null; }
}
