/*
 * Closure for the click advice whose run ignores its arguments, casts state indexes 0, 1 and 2 to
 * activity, view and join point, and calls BrironiaPersonInfoActivity.dispatchPhotoClick,
 * returning null.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhotoClickAdviceRunner extends AroundClosure {
    public PhotoClickAdviceRunner(Object[] state) {
        super(state);
    }

    @Override
    public final Object run(Object[] args) {
        BrironiaPersonInfoActivity.dispatchPhotoClick((BrironiaPersonInfoActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
