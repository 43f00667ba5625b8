/*
 * Aspect closure that, when run, unpacks its state array as target fragment, clicked view and join
 * point, passes them to EcoQuickLoginFragment.handleClick and returns null.
 */
package com.obrinex.account.activity.login.domestic;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
	public OnClickClosure(Object[] obj) {
		super(obj);
	}

	@Override
	public Object run(Object[] obj){
		Object[] state = (Object[])this.state;
		EcoQuickLoginFragment.handleClick((EcoQuickLoginFragment)state[0],
				(View)state[1],
				(JoinPoint)state[2]);
		return null;
	}

}
