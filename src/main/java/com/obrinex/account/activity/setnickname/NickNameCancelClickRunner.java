/*
 * Lets AspectJ around advice proceed with a nickname cancel click by passing the captured
 * activity, view and join point to EcoNickNameActivity.onCancelClick.
 */
package com.obrinex.account.activity.setnickname;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NickNameCancelClickRunner extends AroundClosure {
    public NickNameCancelClickRunner(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        // The casts need state ordered as activity, view, join point.
        Object[] state = this.state;
        EcoNickNameActivity.onCancelClick(
                (EcoNickNameActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
