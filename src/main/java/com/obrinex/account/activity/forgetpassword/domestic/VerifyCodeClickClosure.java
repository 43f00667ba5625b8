/*
 * Carries the state built in onClick, and when the aspect proceeds it calls
 * EcoVerifyCodeActivity.handleClick, which branches on the clicked view's id; run's arguments are
 * ignored.
 */
package com.obrinex.account.activity.forgetpassword.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeClickClosure extends AroundClosure {
   public VerifyCodeClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      EcoVerifyCodeActivity.handleClick((EcoVerifyCodeActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
