/*
 * Holds the activity, clicked view and join point in that order, so around advice can later run
 * EcoNickNameActivity.handleCancel through run.
 */
package com.obrinex.account.activity.setnickname;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure
{
	public CancelClickClosure( Object[] vars )
	{
		super(vars);
	}

	@Override
	public Object run(Object[] vars)
	{
		Object[] state = this.state;
		EcoNickNameActivity.handleCancel(
				(EcoNickNameActivity) state[0] ,
				(View) state[1]	,
				(JoinPoint) state[2] );
		return null;
	}
}
