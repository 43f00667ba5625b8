/*
 * Handles taps on the privacy page's left action bar button through AspectJ. onClick builds a join
 * point, wraps the listener, the view and the join point in a PrivacyUrlClickClosure, and hands it
 * to AspectManager. When the closure runs, it calls handleBackClick, which finishes the host
 * activity. The static part is built in the class initializer, so it exists before any click.
 */
package com.brironia.app.main.activity;

import android.view.View;

import com.obrinex.aop.aspect.AspectManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final EcoUserPrivacyUrlActivity activity;

    static {
        initStaticPart();
    }

    NavigationClickListener(EcoUserPrivacyUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Records this listener as both this and target, and the clicked view as the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            // The activity finishes only if AspectManager runs the closure.
            AspectManager.getInstance().execute(new PrivacyUrlClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable unchanged; the throw statement only
            // satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleBackClick(NavigationClickListener navigationClickListener, View v, JoinPoint joinPoint) {
        navigationClickListener.activity.getHostActivity().finish();
    }


    private static void initStaticPart() {
        Factory factory = new Factory("EcoUserPrivacyUrlActivity.java", NavigationClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.EcoUserPrivacyUrlActivity$3", "android.view.View", "view", "", "void"), 99);
    }

    // Rethrows whatever the advice throws without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
