/*
 * An AspectJ around-closure whose run passes the activity, view and join point held in its state
 * array to EcoVerifyCodeActivity.handleClickAdvice, ignoring run's own arguments.
 */
package com.obrinex.account.activity.setpassword;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerifyCodeFirstClickInvoker extends AroundClosure {

  public VerifyCodeFirstClickInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    {
      // The state array must hold, in order, the activity, the view and the join point, or these
      // casts throw ClassCastException.
      EcoVerifyCodeActivity extension = (EcoVerifyCodeActivity) state[0];
      EcoVerifyCodeActivity.handleClickAdvice(extension, (View) state[1], (JoinPoint) state[2]);
    }
    return null;
  }
}
