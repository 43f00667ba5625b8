package com.brironia.app.main.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import q.a.b.b.a_2;

public class UserPrivacyClickClosure extends a_2 {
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
