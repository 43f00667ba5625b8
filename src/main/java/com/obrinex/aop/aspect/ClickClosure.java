/*
 * AspectJ around-closure holding the state array built in lambdaClick. run ignores its argument
 * and passes the stored aspect, view and join point to BigDataAspect.invokeLambdaClick.
 */
package com.obrinex.aop.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {

    public ClickClosure(Object[] state){
      super(state);
    }

    @Override
    public Object run(Object[]state) {
        Object[] state_new = this.state;
        BigDataAspect.invokeLambdaClick((BigDataAspect) state_new[0], (View) state_new[1], (JoinPoint) state_new[2]);
      return null;
    }
}
