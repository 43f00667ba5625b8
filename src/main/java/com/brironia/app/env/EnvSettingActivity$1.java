/*
 * Handles a click in the environment settings screen by calling onBackPressed on the enclosing
 * activity, routed through BigDataAspect's aroundClick. A static join point description is built
 * once when the class loads. Each click builds a join point from it, packs the listener, view and
 * join point into a closure, and hands that closure and the view to the advice.
 */
package com.brironia.app.env;

import android.view.View;

import com.obrinex.aop.aspect.BigDataAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EnvSettingActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final EnvSettingActivity this$0;

    static {
        // Fills ajc$tjp_0 before any click can read it in onClick.
        ajc$preClinit();
    }

    EnvSettingActivity$1(EnvSettingActivity activity) {
        this.this$0 = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EnvSettingActivity.java", EnvSettingActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.env.EnvSettingActivity$1", "android.view.View", "view", "", "void"), 107);
    }

    /**
     * Holds the real click body. It is static, so the closure passes the listener in explicitly.
     */
    static final void onClick_aroundBody0(EnvSettingActivity$1 listener, View view, JoinPoint joinPoint) {
        listener.this$0.onBackPressed();
    }

    // The click body runs through BigDataAspect's around advice.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            BigDataAspect aspect = BigDataAspect.getInstance();
            Object[] args = {this, view, joinPoint};
            aspect.aroundClick(new EnvSettingActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable th) {
            // Any throwable from the advice propagates unchanged, checked ones included, because
            // onClick cannot declare them.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable pass without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
