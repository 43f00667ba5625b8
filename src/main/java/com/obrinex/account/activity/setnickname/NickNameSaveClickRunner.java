/*
 * Runs the nickname save click for AspectJ around advice, forwarding the captured activity, view
 * and join point to EcoNickNameActivity.onSaveClick.
 */
package com.obrinex.account.activity.setnickname;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NickNameSaveClickRunner extends AroundClosure  {
    public NickNameSaveClickRunner(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        EcoNickNameActivity.onSaveClick((EcoNickNameActivity) state[0]
                , (View) state[1], (JoinPoint) state[2]);
        // Whoever proceeds through this closure always gets null back.
        return null;
    }
}
