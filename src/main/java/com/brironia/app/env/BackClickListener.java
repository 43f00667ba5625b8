/*
 * Handles the back icon in EnvSettingActivity's action bar. onClick packs itself, the view and a
 * join point into an OnClickClosure and passes that closure to AspectManager's aroundClick advice.
 * When the advice runs the closure, it reaches onClickAroundBody, which calls the activity's
 * onBackPressed.
 */
package com.brironia.app.env;

import android.view.View;

import com.obrinex.aop.aspect.AspectManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final EnvSettingActivity activity;

    static {
        // The static part has to exist before any onClick builds a join point from it, so it is
        // made once, when the class loads.
        preClinit();
    }

    BackClickListener(EnvSettingActivity activity) {
        this.activity = activity;
    }
    private static void preClinit() {
        Factory factory = new Factory("EnvSettingActivity.java", BackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.env.EnvSettingActivity$1", "android.view.View", "view", "", "void"), 103);
    }
    static final void onClickAroundBody(BackClickListener backClickListener, View view, JoinPoint joinPoint) {
        backClickListener.activity.onBackPressed();
    }
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint;
        try {
            joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);

            {
                AspectManager aspect = AspectManager.aspectOf();
                // The slot order (0 listener, 1 view, 2 join point) must match the casts in
                // OnClickClosure.run.
                Object[] closureState = new Object[3];
                closureState[0] = this;
                closureState[1] = view;
                closureState[2] = joinPoint;
                aspect.aroundClick(new OnClickClosure(closureState).linkClosureAndJoinPoint(69648), view);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }
    // rethrows any throwable from the advice unchanged, checked or not
    private static  <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
