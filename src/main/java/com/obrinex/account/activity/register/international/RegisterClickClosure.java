/*
 * Holds the activity, the clicked view and a join point in that order, so around advice can later
 * run EcoRegisterActivity.handleClick through run.
 */
package com.obrinex.account.activity.register.international;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterClickClosure extends AroundClosure
{
	public RegisterClickClosure( Object[] vars )
	{
		super(vars);
	}

	@Override
	public Object run(Object[] vars)
	{
		// run ignores its vars argument and reads the array given to the constructor.
		Object[] state = this.state;
		EcoRegisterActivity.handleClick(
				(EcoRegisterActivity) state[0] ,
				(View) state[1]	,
				(JoinPoint) state[2] );
		return null;
	}
}
